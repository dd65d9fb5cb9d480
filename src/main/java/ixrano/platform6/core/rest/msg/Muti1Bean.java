package ixrano.platform6.core.rest.msg;

/**
 * A POST body carrying one argument as dto1.
 */
public class Muti1Bean<A> {
    private A dto1;

    public A getDto1() {
        return dto1;
    }

    public void setDto1(A dto1) {
        this.dto1 = dto1;
    }
}
