package edu.norrovo.iminds.studentagent.jex;

import java.util.Hashtable;

/**
 * Font faces and unicode translation tables with tuning values for a font setup. Defaults change
 * nothing: zero padding, zero angle correction and scale 1.
 */
class Jexbinding {
    public String    dface;  // document font face
    public String    gface;  // greek font face
    public String    Gface;  // Greek font face
    public String[]  sface;  // symbol font faces
    public Hashtable uniSym; // unicode symbol translation
    public Hashtable uniFac; //  ..    document font translation
    public Hashtable unigrk; //  ..    greek font translation
    public Hashtable uniGrk; //                         (upper case)
    public Hashtable uniArk; //  ..    arrow font translation

    // font metrics
    public double svpad = 0.0;	  // symbol vertical padding (due to incomplete metrics)
    public double gvpad = 0.0;    // greek font vertical padding
    public double Gvpad = 0.0;    // GREEK font vertical padding
    public float aftr = 0f;	  // width of space following italic chars
		    	          //   (some metrics pkg's fail to reflect)

    public float sfixangle = 0.0f;  // real angle-> fix angle (degrees; symbol font)
    public float gfixangle = 0.0f;  // ..       ..      ..    (degrees; greek font)
    public float Gfixangle = 0.0f;  // ..       ..      ..    (degrees; GREEK font)
    public float srescale = 1f; // symbol scaling factor
    public float grescale = 1f; // greek font ..
    public float Grescale = 1f; // GREEK font ..

    // jex spaces ..
    public float binpad = 0.0f;   // between binary operators

    // format
    public float slpad = .1f;     // script left
    /**
     * Script padding values. Unlike the others, these start at nonzero defaults.
     */
    public float srpad = .2f;	  // script right
    public float shpad = .2f;     // script height padding

} // class Jexbinding
