// Stand-in for ksoap2's SoapEnvelope (ksoap2 is not served by the registries reached here):
// only the SOAP version constants that the screens name.
package org.ksoap2;

public class SoapEnvelope {
    public static final int VER10 = 100;
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
