/*
 * A tree node holding a list of hurt elements and a list of child treat nodes.
 */
package com.google.android.gms;

import java.util.List;

public final class treat {
    final List<hurt> aux;
    final List<treat> Aux;
    treat(List<hurt> elements, List<treat> children){
        this.aux = elements;
        this.Aux = children;
    }
}
