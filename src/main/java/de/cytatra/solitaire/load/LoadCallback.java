/*
 * Called once ad-id loading ends, whether or not it succeeded.
 */
package de.cytatra.solitaire.load;

public interface LoadCallback {
    void onLoaded();
}
