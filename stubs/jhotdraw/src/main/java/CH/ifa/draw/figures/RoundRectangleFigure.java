/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a rectangle with round corners. */
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Shape;
import java.awt.geom.RoundRectangle2D;

public class RoundRectangleFigure extends AbstractFigure {
	protected Shape outline() {
		return new RoundRectangle2D.Double(box.x, box.y, box.width, box.height, 16, 16);
	}
}
