package edu.norrovo.iminds.studentagent.jex;

/**
 * Size, baseline and position of one laid-out box. The four edge spaces start at zero and the
 * slants at 0.
 */
class BoxMetrics {
    public int width;      // base width
    public int height;     // base height
    public int baseline;
    public int x = 0;
    public int y = 0;
    public int edgeN;      // base left-side (n) e-m space
    public int edgeS;      // base right-side e-m space
    public int edgeE;      // base left-side (e) e-m space
    public int edgeW;      // base right-side e-m space
    public float slant0 = 0.0f;    // italic angle at left
    public float slant1 = 0.0f;    // italic angle at right
    public int charHeight; // non-italic "x" height
    public int charHeight0;// italic "x" height at left
    public int charHeight1;// italic "x" height at right
    public DefaultContext d;

    public BoxMetrics() {
	edgeE = edgeN = edgeW = edgeS = 0;
    }

    /**
     * Depends only on size through Jexfont and ignores this box's own fields.
     */
    public int getHeight( int size ) {
	return Jexfont.getHeight( size );
    }

} // class BoxMetrics
