#version 150

uniform sampler2D DiffuseSampler;
uniform vec2 InSize;
uniform float Intensity;
uniform float Time;

in vec2 texCoord;
in vec2 oneTexel;

out vec4 fragColor;

void main() {
    float offset = oneTexel.x * Intensity * 4.0 * (1.0 + 0.2 * sin(Time * 2.0));
    float r = texture(DiffuseSampler, texCoord + vec2(offset, 0.0)).r;
    float g = texture(DiffuseSampler, texCoord).g;
    float b = texture(DiffuseSampler, texCoord - vec2(offset, 0.0)).b;
    fragColor = vec4(r, g, b, 1.0);
}
