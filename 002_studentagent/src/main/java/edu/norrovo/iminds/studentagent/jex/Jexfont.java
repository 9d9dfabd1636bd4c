package edu.norrovo.iminds.studentagent.jex;

import java.awt.Font;
import java.awt.image.BufferedImage;

/**
 * Font measures for the editor.
 */
class Jexfont {

    /**
     * Line height in pixels of the document font at the given point size.
     */
    public static int getHeight( int size ) {
	return new BufferedImage( 1, 1, BufferedImage.TYPE_INT_RGB ).getGraphics()
	    .getFontMetrics( new Font( Font.SERIF, Font.PLAIN, size ) ).getHeight();
    }

} // class Jexfont
