/*
 * Exception raised by visitors that can carry a nested exception alongside its message. Each
 * printStackTrace variant prints this exception's trace and then, when a nested exception is
 * present, the nested one's trace to the same target.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Classe de Exceção relacionada a um visitor
 * 
 */
public class VisitorException extends Exception {
	
	private Exception nestedException;

	    public VisitorException(String message) {
	        super(message);
	        
	        License.checkJ128ASN1License();
	        nestedException = null;
	    }

	    public VisitorException(String message, Exception nestedException) {
	        super(message);
	        
	        License.checkJ128ASN1License();
	        this.nestedException = nestedException;
	    }


	    public Exception getNestedException() { return nestedException; }
	    
	    
	    public void printStackTrace() {
	        // Sends this trace to System.err; the nested no-argument call also prints to
	        // System.err, since that is the Throwable default.
	        super.printStackTrace(System.err);
	        if(nestedException!=null)
	            nestedException.printStackTrace();
	    }

	    public void printStackTrace(PrintWriter arg0) {
	        super.printStackTrace(arg0);
	        if(nestedException!=null)
	            nestedException.printStackTrace(arg0);
	    }

	    public void printStackTrace(PrintStream arg0) {
	        super.printStackTrace(arg0);
	        if(nestedException!=null)
	            nestedException.printStackTrace(arg0);
	    }

}
