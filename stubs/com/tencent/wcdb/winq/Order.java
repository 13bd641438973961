// Stand-in for Tencent WCDB 2 (not served by Maven Central): sort direction.
package com.tencent.wcdb.winq;

public enum Order {
    Asc, Desc
}
