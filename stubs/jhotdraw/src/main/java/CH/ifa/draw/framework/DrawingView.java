/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the panel that paints a drawing, marks the selection and hands
   mouse press, drag and release (snapped to the grid when one is set) to the editor's current tool. */
package CH.ifa.draw.framework;

import CH.ifa.draw.standard.AbstractTool;
import CH.ifa.draw.standard.FigureEnumerator;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.JPanel;

public class DrawingView extends JPanel {
	private final DrawingEditor editor;
	private Drawing drawing;
	private final Vector<Figure> selection = new Vector<Figure>();
	private Point grid;
	private AbstractTool pressedTool;

	public DrawingView(DrawingEditor editor) {
		this.editor = editor;
		// The preferred size is fixed at 800 by 600 here, whereas JHotDraw's StandardDrawingView
		// takes its width and height as constructor arguments.
		setPreferredSize(new Dimension(800, 600));
		MouseAdapter mouse = new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				AbstractTool tool = DrawingView.this.editor.tool();
				pressedTool = tool != null && tool.isUsable() ? tool : null;
				if (pressedTool != null) {
					pressedTool.mouseDown(e, snap(e.getX(), 0), snap(e.getY(), 1));
				}
			}

			public void mouseDragged(MouseEvent e) {
				if (pressedTool != null) {
					pressedTool.mouseDrag(e, snap(e.getX(), 0), snap(e.getY(), 1));
				}
			}

			public void mouseReleased(MouseEvent e) {
				if (pressedTool != null) {
					AbstractTool tool = pressedTool;
					pressedTool = null;
					tool.mouseUp(e, snap(e.getX(), 0), snap(e.getY(), 1));
				}
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	private int snap(int value, int axis) {
		if (grid == null) {
			return value;
		}
		int step = axis == 0 ? grid.x : grid.y;
		return Math.round((float) value / step) * step;
	}

	/** The grid to snap to, or null for none. */
	public void setGrid(Point grid) {
		this.grid = grid;
	}

	public Point getGrid() {
		return grid;
	}

	public void setDrawing(Drawing drawing) {
		this.drawing = drawing;
		selection.clear();
		repaint();
	}

	public Drawing drawing() {
		return drawing;
	}

	public Figure add(Figure figure) {
		drawing.add(figure);
		repaint();
		return figure;
	}

	/**
	 * This repaints the whole panel, whereas JHotDraw repaints only the damage it has collected.
	 */
	public void checkDamage() {
		repaint();
	}

	/** The selected figures that are still in the drawing. */
	public FigureEnumeration selection() {
		Vector<Figure> selected = new Vector<Figure>();
		for (Figure figure : new Vector<Figure>(selection)) {
			if (drawing.includes(figure)) {
				selected.add(figure);
			}
		}
		return new FigureEnumerator(selected);
	}

	public boolean isSelected(Figure figure) {
		return selection.contains(figure);
	}

	public void addToSelection(Figure figure) {
		selection.add(figure);
		repaint();
	}

	public void clearSelection() {
		selection.clear();
		repaint();
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (drawing == null) {
			return;
		}
		FigureEnumeration figures = drawing.figures();
		while (figures.hasMoreElements()) {
			figures.nextFigure().draw(g);
		}
		g.setColor(Color.blue);
		FigureEnumeration selected = selection();
		while (selected.hasMoreElements()) {
			Rectangle box = selected.nextFigure().displayBox();
			g.drawRect(box.x - 2, box.y - 2, box.width + 4, box.height + 4);
		}
	}
}
