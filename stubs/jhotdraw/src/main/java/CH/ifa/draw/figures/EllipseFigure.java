/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: an ellipse filling its display box. */
package CH.ifa.draw.figures;

import CH.ifa.draw.standard.AbstractFigure;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

public class EllipseFigure extends AbstractFigure {
	protected Shape outline() {
		return new Ellipse2D.Double(box.x, box.y, box.width, box.height);
	}
}
