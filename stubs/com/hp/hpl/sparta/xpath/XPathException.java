// Stand-in for the Sparta XML library's XPath exception (com.hp.hpl.sparta.xpath), served by no registry.
package com.hp.hpl.sparta.xpath;

public class XPathException extends Exception {
    public XPathException(String msg) {
        super(msg);
    }
}
