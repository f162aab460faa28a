// Stand-in for the Spotify App Remote SDK's GsonMapper (com.spotify.protocol.mappers.gson), which
// no Maven registry serves: the mapper between the protocol's JSON and its types, built on Gson.
package com.spotify.protocol.mappers.gson;

import com.google.gson.Gson;

public final class GsonMapper {

    final Gson gson;

    private GsonMapper(Gson gson) {
        this.gson = gson;
    }

    public static GsonMapper create() {
        return new GsonMapper(new Gson());
    }
}
