package edu.norrovo.iminds.studentagent.jex;

/**
 * Runs forever and polls every 20 seconds. It exits the JVM only when no Jex window is open and
 * reconnecting leaves xd null.
 */
class ooCheckExit extends Thread {

    public void run() {
	for( ;; ) {
	    if( Jexoo.checkExit ) {		// need to see if (still) still connected
		if( Jex.nWins > 0 ) {
		    // Clearing the flag stops the check until something sets it again.
		    Jexoo.checkExit = false;	// at least one window left ..
		}
		else {
		    Jexoo.connect();		// (open window if closed)
		    if( Jexoo.xd == null ) {
			System.exit( 0 );	// not found, exit
		    }
		}
	    }		
	    try {
		sleep( 20000 );
	    }
	    catch( Exception e ) {
		System.err.println( "ooCheckExit exception: " + e );
	    }
	}
    }

} // class ooCheckExit
