/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: the application window (a JFrame, so also a dialog parent) with a
   menu bar, a tool palette and a drawing view; open() builds it on first use and shows it. */
package CH.ifa.draw.application;

import CH.ifa.draw.framework.Drawing;
import CH.ifa.draw.framework.DrawingEditor;
import CH.ifa.draw.framework.DrawingView;
import CH.ifa.draw.framework.FigureEnumeration;
import CH.ifa.draw.standard.AbstractTool;
import CH.ifa.draw.standard.ToolButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class DrawApplication extends JFrame implements DrawingEditor {
	private static final String[] COLOR_NAMES = {"Black", "Blue", "Green", "Red", "Yellow", "White", "Light Gray"};
	private static final Color[] COLORS = {Color.black, Color.blue, Color.green, Color.red, Color.yellow, Color.white, Color.lightGray};
	private DrawingView view;
	private AbstractTool tool;
	private final ButtonGroup toolGroup = new ButtonGroup();

	public DrawApplication(String title) {
		super(title);
	}

	public void open() {
		if (view == null) {
			view = createDrawingView();
			JMenuBar menuBar = new JMenuBar();
			createMenus(menuBar);
			setJMenuBar(menuBar);
			JToolBar palette = new JToolBar(JToolBar.VERTICAL);
			createTools(palette);
			if (view.drawing() == null) {
				newWindow(createDrawing());
			}
			getContentPane().add(palette, BorderLayout.WEST);
			getContentPane().add(new JScrollPane(view), BorderLayout.CENTER);
			pack();
		}
		setVisible(true);
	}

	protected void createMenus(JMenuBar menuBar) {
		menuBar.add(createFileMenu());
		menuBar.add(createEditMenu());
		menuBar.add(createAlignmentMenu());
		menuBar.add(createAttributesMenu());
		menuBar.add(createLookAndFeelMenu());
	}

	protected JMenu createFileMenu() {
		// This stub returns an empty File menu, unlike JHotDraw, whose File menu carries items
		// such as New, Open, Save As and Exit.
		return new JMenu("File");
	}

	protected JMenu createEditMenu() {
		return new JMenu("Edit");
	}

	protected JMenu createAlignmentMenu() {
		return new JMenu("Align");
	}

	protected JMenu createAttributesMenu() {
		return new JMenu("Attributes");
	}

	/** A menu of colours, each set as the given attribute of the selected figures. */
	protected JMenu createColorMenu(String title, final String attribute) {
		JMenu menu = new JMenu(title);
		for (int i = 0; i < COLORS.length; i++) {
			final Color color = COLORS[i];
			JMenuItem item = menu.add(COLOR_NAMES[i]);
			item.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					FigureEnumeration selected = view.selection();
					while (selected.hasMoreElements()) {
						selected.nextFigure().setAttribute(attribute, color);
					}
					view.checkDamage();
				}
			});
		}
		return menu;
	}

	protected JMenu createLookAndFeelMenu() {
		JMenu menu = new JMenu("Look'n'Feel");
		for (final UIManager.LookAndFeelInfo lookAndFeel : UIManager.getInstalledLookAndFeels()) {
			menu.add(lookAndFeel.getName()).addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent event) {
					try {
						UIManager.setLookAndFeel(lookAndFeel.getClassName());
						SwingUtilities.updateComponentTreeUI(DrawApplication.this);
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		return menu;
	}

	/**
	 * This stub adds no tool, while JHotDraw's version puts a default selection tool on the
	 * palette.
	 */
	protected void createTools(JToolBar palette) {
	}

	protected ToolButton createToolButton(String iconName, String toolName, final AbstractTool tool) {
		ToolButton button = new ToolButton(iconName, toolName, tool);
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent event) {
				setTool(tool);
			}
		});
		toolGroup.add(button);
		return button;
	}

	protected Drawing createDrawing() {
		return new Drawing();
	}

	protected DrawingView createDrawingView() {
		return new DrawingView(this);
	}

	/** Shows the drawing in the view. */
	protected void newWindow(Drawing drawing) {
		view.setDrawing(drawing);
	}

	public DrawingView view() {
		return view;
	}

	public Drawing drawing() {
		return view == null ? null : view.drawing();
	}

	public AbstractTool tool() {
		return tool;
	}

	public void setTool(AbstractTool tool) {
		// This stub neither deactivates the previous tool nor accepts null, unlike JHotDraw's
		// setTool.
		this.tool = tool;
		tool.activate();
	}

	public void toolDone() {
		// This stub only repaints, while JHotDraw also switches back to the default tool.
		view.checkDamage();
	}

	public void exit() {
		dispose();
	}
}
