/* Stand-in for the stream SDK's beauty filter settings (com.ixdevex.pplive.stream, no registry serves it). */
package com.ixdevex.pplive.stream.filter;

public class BeautifyConfigModel {
    public float whiteningLevel;
    public float shapingLevel;
    public float smoothLevel;
}
