// Stand-in for the banner library (com.youth.banner, 1.4 API): the page-change animations. This
// stand-in's banner switches pages without animation, so only the plain one exists.
package com.youth.banner;

public class Transformer {
    /** Switch pages with no animation. */
    public static final Class<?> Default = Transformer.class;
}
