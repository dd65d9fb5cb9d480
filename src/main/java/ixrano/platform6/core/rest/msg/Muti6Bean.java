package ixrano.platform6.core.rest.msg;

/**
 * A POST body carrying 6 arguments as dto1…dto6.
 */
public class Muti6Bean<A,B,C,D,E,F> extends Muti5Bean<A,B,C,D,E> {
    private F dto6;

    public F getDto6() {
        return dto6;
    }

    public void setDto6(F dto6) {
        this.dto6 = dto6;
    }
}
