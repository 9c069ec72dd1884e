package com.belbenor.view;

/**
 * PassView 输满密码时回调，密码用 PassView.getStrPassword() 取
 */
public interface OnPasswordInputFinish {
    /**
     * Takes no argument; read the six digits from the PassView itself.
     */
    void inputFinish();
}
