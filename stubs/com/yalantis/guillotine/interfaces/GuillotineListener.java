// Stand-in for the GuillotineMenu library's GuillotineListener, which no registry serves.
package com.yalantis.guillotine.interfaces;

public interface GuillotineListener {
    void onGuillotineOpened();

    void onGuillotineClosed();
}
