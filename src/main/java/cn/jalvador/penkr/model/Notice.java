/*
 * Declares an empty type with no fields or methods.
 */
package cn.jalvador.penkr.model;

public class Notice {
}
