package ixrano.platform6.core.rest.msg;

/**
 * A POST body carrying 5 arguments as dto1…dto5.
 */
public class Muti5Bean<A,B,C,D,E> extends Muti4Bean<A,B,C,D> {
    private E dto5;

    public E getDto5() {
        return dto5;
    }

    public void setDto5(E dto5) {
        this.dto5 = dto5;
    }
}
