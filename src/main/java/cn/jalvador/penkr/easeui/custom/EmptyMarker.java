/*
 * Declares an empty package-private class with no fields or methods.
 */
package cn.jalvador.penkr.easeui.custom;

class EmptyMarker {
    }
