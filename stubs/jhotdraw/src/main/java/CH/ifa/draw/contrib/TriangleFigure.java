/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a triangle pointing up inside its display box. */
package CH.ifa.draw.contrib;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Polygon;
import java.awt.Shape;

public class TriangleFigure extends AbstractFigure {
	protected Shape outline() {
		return new Polygon(new int[] {box.x + box.width / 2, box.x + box.width, box.x},
				new int[] {box.y, box.y + box.height, box.y + box.height}, 3);
	}
}
