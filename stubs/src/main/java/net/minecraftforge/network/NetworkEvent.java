// Stand-in for Forge (not Forge): the context a packet handler gets on the receiving side.
package net.minecraftforge.network;

import java.util.function.Consumer;

public class NetworkEvent {
    public static class Context {
        private final Consumer<Runnable> workQueue;
        private boolean packetHandled;

        public Context(Consumer<Runnable> workQueue) {
            this.workQueue = workQueue;
        }

        /** Runs the work on the receiving side's thread of work. */
        public void enqueueWork(Runnable work) {
            workQueue.accept(work);
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }

        public boolean getPacketHandled() {
            return packetHandled;
        }
    }
}
