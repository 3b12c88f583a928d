package br.com.jalvalor.j128.rc2asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

//--------------------------------------------------------------------------------------------------

public class RC2Constants {
    //----------------------------------------------------------------------------------------------

    public static final ASN1ObjectIdentifier ID_RC2 = new ASN1ObjectIdentifier(StringTable.get(22395));

    //----------------------------------------------------------------------------------------------
}
//- RC2Constants ---------------------------------------------------------------------------------
