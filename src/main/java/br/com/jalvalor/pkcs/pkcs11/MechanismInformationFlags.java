/*
 * Holds the twenty capability booleans for one mechanism and prints them as an indented block. The
 * constructor copies each argument into its same-named field, and each getter returns one field
 * unchanged. MechanismInformation calls toString(buf, ident) with its own indented prefix, so
 * these lines nest under its block. The no-argument toString starts the block from an empty indent
 * instead. Every label and delimiter comes from StringTable by number, and the class holds no
 * other state.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 * Capability bits for one mechanism. There are no setters, so the values are fixed once
 * constructed.
 */
public class MechanismInformationFlags implements Serializable{
		/**
		 * Every field is assigned once, in the constructor, so the Java default of false is never
		 * what a reader sees.
		 */
		private boolean performedInHardware ;		
		private boolean encrypt ;
		private boolean decrypt ;
		private boolean digest ;
		private boolean sign ;
		private boolean signRecover ;
		private boolean verify ;
		private boolean verifyRecover ;
		private boolean generateKey ;
		private boolean generateKeyPair ;
		private boolean wrap ;
		private boolean unwrap ;
		private boolean derive ;
		/**
		 * The six EC fields follow derive in the field list, the constructor and the dump alike.
		 * Keep all three orders aligned when adding a flag.
		 */
		private boolean useEC_F_P ;
		private boolean useEC_F_2M ;
		private boolean useECParameters ;
		private boolean useECNamedCurve ;
		private boolean useECUncompressed ;
		private boolean useECCompressed ;
		private boolean extensions ;
		
		/**
		 * Twenty positional booleans. Callers must pass them in exactly this order, because
		 * swapping two still compiles and silently misreports capabilities.
		 */
		public MechanismInformationFlags(boolean performedInHardware,
				boolean encrypt,
				boolean decrypt,
				boolean digest,
				boolean sign,
				boolean signRecover,
				boolean verify,
				boolean verifyRecover,
				boolean generateKey,
				boolean generateKeyPair,
				boolean wrap,
				boolean unwrap,
				boolean derive,
				boolean useEC_F_P,
				boolean useEC_F_2M,
				boolean useECParameters,
				boolean useECNamedCurve,
				boolean useECUncompressed,
				boolean useECCompressed,
				boolean extensions
									){	
			
			// Each parameter pairs with the field of the same name. Since all are booleans, a
			// crossed pair here would compile just as a swapped argument at a call site would.
			this.performedInHardware = performedInHardware;
			this.encrypt = encrypt;
			this.decrypt = decrypt;
			this.digest = digest;
			this.sign = sign;	
			this.signRecover = signRecover;
			this.verify = verify;
			this.verifyRecover = verifyRecover;
			this.generateKey = generateKey;
			this.generateKeyPair = generateKeyPair;
			this.wrap = wrap;
			this.unwrap = unwrap;
			this.derive = derive;
			this.useEC_F_P = useEC_F_P;
			this.useEC_F_2M = useEC_F_2M;
			this.useECParameters = useECParameters;
			this.useECNamedCurve = useECNamedCurve;
			this.useECUncompressed = useECUncompressed;
			this.useECCompressed = useECCompressed;
			this.extensions = extensions;
																						
		}
		
		/**
		 * Each getter returns its field as stored and derives nothing from the others. For
		 * example, canSign() true says nothing about canVerify().
		 */
		public  boolean isPerformedInHardware(){	
			return this.performedInHardware;
		}
		public  boolean canEncrypt(){					
			return this.encrypt;
		}
		public  boolean canDecrypt(){					
			return this.decrypt;
		}
		public  boolean canDigest(){					
			return this.digest;
		}
		public  boolean canSign(){					
			return this.sign;
		}
		public  boolean canSignRecover(){     
			return this.signRecover;
		}
		public  boolean canVerify(){					
			return this.verify;
		}
		public  boolean canVerifyRecover(){     
			return this.verifyRecover;
		}
		public  boolean canGenerateKey(){			
			return this.generateKey;
		}
		public  boolean canGenerateKeyPair(){ 
			return this.generateKeyPair;
		}
		public  boolean canWrap(){					
			return this.wrap;
		}
		public  boolean canUnwrap(){						
			return this.unwrap;
		}
		public  boolean canDerive(){						
			return this.derive;
		}
		public  boolean canUseEC_F_P(){
			return this.useEC_F_P;
		}
		public  boolean canUseEC_F_2M(){
			return this.useEC_F_2M;
		}	
		public  boolean canUseECParameters(){
			return this.useECParameters;
		}
		public  boolean canUseECNamedCurve(){
			return this.useECNamedCurve;
		}
		public  boolean canUseECUncompressed(){
			return this.useECUncompressed;
		}
		public  boolean canUseECCompressed(){
			return this.useECCompressed;
		}
		/**
		 * Despite the has prefix, this is a plain read of the twentieth constructor argument, like
		 * the can getters above.
		 */
		public  boolean hasExtensions(){
			return this.extensions;
		}
		/**
		 * The top-level form starts with an empty indent.
		 */
		public String  toString(){
			// A fresh buffer is built on each call. Because the fields never change after
			// construction, repeated calls give identical text.
			StringBuffer buf = new StringBuffer();
			this.toString( buf, "" );
			return buf.toString();
		}
		
		/**
		 * Writes one line per flag, in constructor order, each prefixed by ident plus one indent
		 * level. The caller supplies ident, so nested output sits under the owning
		 * MechanismInformation.
		 */
		public void toString( StringBuffer buf, String ident ){		
			// t adds one level of table entry 5949 to ident. From the no-argument toString, ident
			// is empty, so t is one level. Under MechanismInformation, ident is already that
			// class's one-level t, so t here is two levels.
			String t = ident+StringTable.get( 5949 );
			// No indent here. The opening goes directly after whatever the caller appended last.
			buf.append( StringTable.get( -13162 ) );
			
			// Each line is t, a label, the boolean rendered as true or false by string
			// concatenation, then the shared suffix entry 2569. The lines follow the constructor's
			// parameter order, so a dump can be checked against the call.
			buf.append( t+StringTable.get( -13134 )+this.performedInHardware+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13112 )+this.encrypt+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13102 )+this.decrypt+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -21967 )+this.digest+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13092 )+this.sign+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13085 )+this.signRecover+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13071 )+this.verify+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13062 )+this.verifyRecover+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13046 )+this.generateKey+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13032 )+this.generateKeyPair+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13014 )+this.wrap+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -13007 )+this.unwrap+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -12998 )+this.derive+StringTable.get( 2569 ) );
			// These six EC lines come last but one, before extensions, mirroring their place among
			// the constructor parameters.
			buf.append( t+StringTable.get( -12989 )+this.useEC_F_P+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -12977 )+this.useEC_F_2M+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -12964 )+this.useECParameters+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -12946 )+this.useECNamedCurve+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -12928 )+this.useECUncompressed+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -12908 )+this.useECCompressed+StringTable.get( 2569 ) );
			buf.append( t+StringTable.get( -12890 )+this.extensions+StringTable.get( 2569 ) );		
				
			// The closing uses the caller's ident rather than t, so it aligns with the enclosing
			// block.
			buf.append( ident + StringTable.get( 518 ) );
		}

}
