package com.telrirex.movie.entity.detail.databean;

import java.io.Serializable;

/**
 * Common base of the detail data beans: they travel in intents and bundles as Serializable.
 */
public abstract class Base implements Serializable {

    public Base() {
    }
}
