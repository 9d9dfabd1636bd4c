/* Stand-in for JHotDraw 5 (no registry serves it), written from this project's callers: a palette button that selects its tool; the icon is iconName + ".gif". */
package CH.ifa.draw.standard;

import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

public class ToolButton extends JToggleButton {
	private final AbstractTool tool;

	public ToolButton(String iconName, String toolName, AbstractTool tool) {
		super(toolName);
		URL icon = ToolButton.class.getResource(iconName + ".gif");
		if (icon != null) {
			setIcon(new ImageIcon(icon));
		}
		setToolTipText(toolName);
		this.tool = tool;
		tool.button = this;
		setEnabled(tool.isEnabled());
	}

	public AbstractTool tool() {
		return tool;
	}
}
