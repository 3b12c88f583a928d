package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import I.StringTable;

/**
 * This exception is thrown when parse errors are encountered. You can explicitly
 * create objects of this exception type by calling the method generateParseException
 * in the generated parser.
 * 
 * You can modify this class to customize your error reporting mechanisms so long
 * as you retain the public fields.
 */
public class ParseException extends Exception {

   /**
    * This is the last token that has been consumed successfully. If this object
    * has been created due to a parse error, the token followng this token will
    * (therefore) be the first error token.
    */
   public Token currentToken;

   /**
    * Each entry in this array is an array of integers. Each array of integers
    * represents a sequence of tokens (by their ordinal values) that is expected
    * at this point of the parse.
    */
   public int[][] expectedTokenSequences;

   /**
    * This is a reference to the "tokenImage" array of the generated parser within
    * which the parse error occurred. This array is defined in the generated
    * ...Constants interface.
    */
   public String[] tokenImage;

   /**
    * The end of line string for this machine.
    */
   protected String eol = System.getProperty(StringTable.get(101077), StringTable.get(2569));

   /**
    * This constructor is used by the method "generateParseException" in the generated
    * parser. You should not call this constructor directly.
    */
   public ParseException(
         Token currentTokenVal,
         int[][] expectedTokenSequencesVal,
         String[] tokenImageVal) {
      super(""); //$NON-NLS-1$
      // Tells getMessage to build its text from the token data instead of using the stored
      // message.
      specialConstructor = true;
      currentToken = currentTokenVal;
      expectedTokenSequences = expectedTokenSequencesVal;
      tokenImage = tokenImageVal;
   }

   /**
    * The following constructors are for use by you for whatever purpose you can
    * think of. Constructing the exception in this manner makes the exception behave
    * in the normal way - i.e., as documented in the class "Throwable". The fields
    * "errorToken", "expectedTokenSequences", and "tokenImage" do not contain relevant
    * information. The JavaCC generated code does not use these constructors.
    */
   public ParseException() {
      super();
      specialConstructor = false;
   }

   public ParseException(String message) {
      super(message);
      specialConstructor = false;
   }

   /**
    * This variable determines which constructor was used to create this object and,
    * therefore, which of the two variants of the "getMessage" method to use.
    */
   protected boolean specialConstructor;

   /**
    * It uses "currentToken" and "expectedTokenSequences" to generate a parser error
    * message and returns it. If this object has been created due to a parse error,
    * and you do not catch it (it gets thrown from the parser) the correct error
    * message gets displayed.
    */
   public String getMessage() {
      if (!specialConstructor) {
         // Exceptions built with the plain constructors keep the ordinary Throwable message.
         return super.getMessage();
      }
      String expected = ""; //$NON-NLS-1$
      int maxSize = 0;
      // Tracks the longest expected sequence. That length bounds how many tokens after
      // currentToken are echoed below.
      for (int i = 0; i < expectedTokenSequences.length; i++) {
         if (maxSize < expectedTokenSequences[i].length) {
            maxSize = expectedTokenSequences[i].length;
         }
         for (int j = 0; j < expectedTokenSequences[i].length; j++) {
            expected += tokenImage[expectedTokenSequences[i][j]]
                  + StringTable.get(2567); 
         }
         // In JavaCC, kind 0 is the end-of-input token, so only sequences that do not end at end
         // of input get the extra suffix.
         if (expectedTokenSequences[i][expectedTokenSequences[i].length - 1] != 0) {
            expected += StringTable.get(101001); 
         }
         expected += eol + StringTable.get(9037); 
      }
      String retval = StringTable.get(101005);
      // The echo starts at the token after the last one consumed, which is the first token that
      // failed to parse.
      Token tok = currentToken.next;
      for (int i = 0; i < maxSize; i++) {
         if (i != 0) {
            retval += StringTable.get(2567); 
         }
         // The echo stops at end of input and shows that token's image from tokenImage instead of
         // its escaped text.
         if (tok.kind == 0) {
            retval += tokenImage[0];
            break;
         }
         retval += add_escapes(tok.image);
         tok = tok.next;
      }
      // The reported position is that of the first failing token, not of currentToken.
      retval += StringTable.get(101019) + currentToken.next.beginLine
            + StringTable.get(101030) + currentToken.next.beginColumn;
      retval += StringTable.get(195) + eol;
      // The wording differs depending on whether one or several sequences were expected.
      if (expectedTokenSequences.length == 1) {
         retval += StringTable.get(101040) + eol
               + StringTable.get(9037); 
      } else {
         retval += StringTable.get(101055) + eol
               + StringTable.get(9037); 
      }
      retval += expected;
      return retval;
   }

   /**
    * Used to convert raw characters to their escaped version when these raw version
    * cannot be used as part of an ASCII string literal.
    */
   protected String add_escapes(String str) {
      StringBuffer retval = new StringBuffer();
      char ch;
      for (int i = 0; i < str.length(); i++) {
         switch (str.charAt(i)) {
         case 0:
            // NUL characters are dropped from the output entirely.
            continue;
         case '\b':
            retval.append(StringTable.get(100969)); 
            continue;
         case '\t':
            retval.append(StringTable.get(100972)); 
            continue;
         case '\n':
            retval.append(StringTable.get(100975)); 
            continue;
         case '\f':
            retval.append(StringTable.get(100978)); 
            continue;
         case '\r':
            retval.append(StringTable.get(100981)); 
            continue;
         case '\"':
            retval.append(StringTable.get(100984)); 
            continue;
         case '\'':
            retval.append(StringTable.get(100987)); 
            continue;
         case '\\':
            retval.append(StringTable.get(100990)); 
            continue;
         default:
            // Characters outside printable ASCII (0x20 to 0x7e) are written as a hex escape. Only
            // the last four characters of the prefixed hex digits are kept.
            if ((ch = str.charAt(i)) < 0x20 || ch > 0x7e) {
               String s = StringTable.get(100993)
                     + Integer.toString(ch, 16); 
               retval
                     .append(StringTable.get(100998)
                           + s.substring(s.length() - 4, s.length())); 
            } else {
               retval.append(ch);
            }
            continue;
         }
      }
      return retval.toString();
   }

}
