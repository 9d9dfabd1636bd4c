/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: an arrow head drawn at the end of a line; angle (radians) is half the
   opening, outerRadius the length of the sides, innerRadius the depth of the base on the line. */
package CH.ifa.draw.figures;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.io.Serializable;

public class ArrowTip implements Serializable {
	private final double angle;
	private final double outerRadius;
	private final double innerRadius;
	private Color fillColor = Color.black;
	private Color borderColor = Color.black;

	public ArrowTip(double angle, double outerRadius, double innerRadius) {
		this.angle = angle;
		this.outerRadius = outerRadius;
		this.innerRadius = innerRadius;
	}

	public void setFillColor(Color fillColor) {
		this.fillColor = fillColor;
	}

	public void setBorderColor(Color borderColor) {
		this.borderColor = borderColor;
	}

	/** Draws the tip at tip, pointing away from from. */
	public void draw(Graphics g, Point tip, Point from) {
		double direction = Math.atan2(from.y - tip.y, from.x - tip.x);
		Polygon arrow = new Polygon();
		arrow.addPoint(tip.x, tip.y);
		arrow.addPoint(at(tip.x, outerRadius, direction + angle, true), at(tip.y, outerRadius, direction + angle, false));
		arrow.addPoint(at(tip.x, innerRadius, direction, true), at(tip.y, innerRadius, direction, false));
		arrow.addPoint(at(tip.x, outerRadius, direction - angle, true), at(tip.y, outerRadius, direction - angle, false));
		g.setColor(fillColor);
		g.fillPolygon(arrow);
		g.setColor(borderColor);
		g.drawPolygon(arrow);
	}

	private static int at(int start, double radius, double direction, boolean x) {
		return start + (int) Math.round(radius * (x ? Math.cos(direction) : Math.sin(direction)));
	}
}
