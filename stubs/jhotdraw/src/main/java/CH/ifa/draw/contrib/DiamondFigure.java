/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a diamond touching the middle of each side of its display box. */
package CH.ifa.draw.contrib;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Polygon;
import java.awt.Shape;

public class DiamondFigure extends AbstractFigure {
	protected Shape outline() {
		int cx = box.x + box.width / 2;
		int cy = box.y + box.height / 2;
		return new Polygon(new int[] {cx, box.x + box.width, cx, box.x},
				new int[] {box.y, cy, box.y + box.height, cy}, 4);
	}
}
