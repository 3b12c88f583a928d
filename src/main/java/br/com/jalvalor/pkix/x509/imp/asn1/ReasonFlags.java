package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.FlagBitString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * An <code>FlagBitString</code> subclass representing the ASN.1 data type
 * <b>ReasonFlags</b>.
 */
public class ReasonFlags extends FlagBitString
{
    /**
     * Bit number for the unused flag.
     */
    public static final int UNUSED_FLAG = 0;
    /**
     * Bit number for the keyCompromise flag.
     */
    public static final int KEY_COMPROMISE_FLAG = 1;
    /**
     * Bit number for the caCompromise flag.
     */
    public static final int CACOMPROMISE_FLAG = 2;
    /**
     * Bit number for the affiliationChanged flag.
     */
    public static final int AFFILIATION_CHANGED_FLAG = 3;
    /**
     * Bit number for the superseded flag.
     */
    public static final int SUPERSEDED_FLAG = 4;
    /**
     * Bit number for the cessationOfOperation flag.
     */
    public static final int CESSATION_OF_OPERATION_FLAG = 5;
    /**
     * Bit number for the certificateHold flag.
     */
    public static final int CERTIFICATE_HOLD_FLAG = 6;
    /**
     * Bit number for the privilegeWithdrawn flag.
     */
    public static final int PRIVILEGE_WITHDRAWN_FLAG = 7;
    /**
     * Bit number for the aaCompromise flag.
     */
    public static final int AACOMPROMISE_FLAG = 8;
    
    /**
     * Creates a <code>ReasonFlags</code> object with all flags set to
     * <code>false</code>.
     */
    public ReasonFlags()
    {
        // Nine bits, 0 to 8, match the flag constants. AACOMPROMISE_FLAG is the highest bit, so
        // this count must grow if a higher flag is added.
        super(9);
    }
    
    /**
     * Gets the <code>unused</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isUnused()
    {
        // The bit numbers are fixed by the constants. Renumbering a constant changes which encoded
        // bit it reads and writes.
        return isFlagEnabled(UNUSED_FLAG);
    }
    
    /**
     * Sets the <code>unused</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setUnused(boolean yes)
    {
        // Passing false clears the bit, so each setter both sets and unsets its flag.
        setFlag(UNUSED_FLAG, yes);
    }
    

    /**
     * Gets the <code>keyCompromise</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isKeyCompromise()
    {
        // Bit 1. Bit 0 is the unused flag, so this flag is not the lowest bit.
        return isFlagEnabled(KEY_COMPROMISE_FLAG);
    }
    
    /**
     * Sets the <code>keyCompromise</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setKeyCompromise(boolean yes)
    {
        setFlag(KEY_COMPROMISE_FLAG, yes);
    }

    /**
     * Gets the <code>cACompromise</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isCACompromise()
    {
        return isFlagEnabled(CACOMPROMISE_FLAG);
    }
    
    /**
     * Sets the <code>cACompromise</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setCACompromise(boolean yes)
    {
        setFlag(CACOMPROMISE_FLAG, yes);
    }

    /**
     * Gets the <code>affiliationChanged</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isAffiliationChanged()
    {
        return isFlagEnabled(AFFILIATION_CHANGED_FLAG);
    }
    
    /**
     * Sets the <code>affiliationChanged</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setAffiliationChanged(boolean yes)
    {
        setFlag(AFFILIATION_CHANGED_FLAG, yes);
    }

    /**
     * Gets the <code>superseded</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isSuperseded()
    {
        return isFlagEnabled(SUPERSEDED_FLAG);
    }
    
    /**
     * Sets the <code>superseded</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setSuperseded(boolean yes)
    {
        setFlag(SUPERSEDED_FLAG, yes);
    }

    /**
     * Gets the <code>cessationOfOperation</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isCessationOfOperation()
    {
        return isFlagEnabled(CESSATION_OF_OPERATION_FLAG);
    }
    
    /**
     * Sets the <code>cessationOfOperation</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setCessationOfOperation(boolean yes)
    {
        setFlag(CESSATION_OF_OPERATION_FLAG, yes);
    }

    /**
     * Gets the <code>certificateHold</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isCertificateHold()
    {
        return isFlagEnabled(CERTIFICATE_HOLD_FLAG);
    }
    
    /**
     * Sets the <code>certificateHold</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setCertificateHold(boolean yes)
    {
        setFlag(CERTIFICATE_HOLD_FLAG, yes);
    }

    /**
     * Gets the <code>privilegeWithdrawn</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isPrivilegeWithdrawn()
    {
        return isFlagEnabled(PRIVILEGE_WITHDRAWN_FLAG);
    }
    
    /**
     * Sets the <code>privilegeWithdrawn</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setPrivilegeWithdrawn(boolean yes)
    {
        setFlag(PRIVILEGE_WITHDRAWN_FLAG, yes);
    }

    /**
     * Gets the <code>aACompromise</code> flag value.
     * @return <code>true</code> if the flag is set, <code>false</code> otherwise.
     */
    public boolean isAACompromise()
    {
        // Bit 8 is the last bit counted by the constructor.
        return isFlagEnabled(AACOMPROMISE_FLAG);
    }
    
    /**
     * Sets the <code>aACompromise</code> flag. 
     * @param yes if <code>true</code> the flag will be set.
     */
    public void setAACompromise(boolean yes)
    {
        // The setters return nothing, unlike the fluent setters on the sequence types, so calls
        // cannot be chained.
        setFlag(AACOMPROMISE_FLAG, yes);
    }
    
    /**
     * This method allows this class to act as an <i>element/acceptor</i> of the <i>visitor</i>
     * design pattern (<i>aka</i> Double Dispatching). This method simply calls a more specific
     * <code>visit</code> method of the supplied <code>PKIX1Implicit88Visitor</code>. This is achieved
     * by using the double dispatching circuit.
     * 
     * @param visitor
     *            the visitor.
     * @exception VisitorException
     *                thrown if an exception occurs during the <code>visit</code> operation.
     */
    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
