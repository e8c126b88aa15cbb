// A plain stand-in for Minecraft's mouse click event: where the click is, in scaled screen units.
package net.minecraft;

public record class_11909(double comp_4798, double comp_4799) {
}
