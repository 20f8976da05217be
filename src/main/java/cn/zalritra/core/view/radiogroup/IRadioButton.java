/*
 * Declares a single setCheck method for views that can be checked or unchecked.
 */
package cn.zalritra.core.view.radiogroup;

public interface IRadioButton {

    void setCheck(boolean b);
}
