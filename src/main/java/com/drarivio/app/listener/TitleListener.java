package com.drarivio.app.listener;

/**
 * Clicks on the left (back) and right (action) parts of a title bar.
 */
public interface TitleListener {

    void leftListener();

    void rigthListener();
}
