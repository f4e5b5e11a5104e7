/*
 * Returns the first Parser from the shared service loader's iterator. It throws
 * IllegalStateException with "Parser not found" when no parser is registered.
 */
package com.belnolix.ws.jsonizer.api.parser;

import com.belnolix.ws.jsonizer.api.base.ServiceLoader;

import java.util.Iterator;

public abstract class ParserFactory {

    private static ServiceLoader<Parser> loader = ServiceLoader.load(Parser.class);

    public static Parser get() {
        Iterator<Parser> iterator = loader.iterator();
        if (!iterator.hasNext()) {
            throw new IllegalStateException("Parser not found");
        }
        return iterator.next();
    }

}
