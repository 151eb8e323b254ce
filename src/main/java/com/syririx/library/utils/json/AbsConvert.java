/*
 * Base for converters that parse a JSON string into a T; parseData is package-private.
 */
package com.syririx.library.utils.json;

public abstract class AbsConvert<T> {

    abstract T parseData(String json);
}
