/*
 * Concrete Favorite list type handed to Gson for saving and loading favorites.
 */
package com.torvino.app.naxiradio.data;

import java.util.ArrayList;

public class Favorites extends ArrayList <Favorite> {

    @Override
    public int indexOf(Object o) {
        return super.indexOf(o);
    }
}
