package ixrano.platform6.core.rest.msg;

/**
 * A POST body carrying 4 arguments as dto1…dto4.
 */
public class Muti4Bean<A,B,C,D> extends Muti3Bean<A,B,C> {
    private D dto4;

    public D getDto4() {
        return dto4;
    }

    public void setDto4(D dto4) {
        this.dto4 = dto4;
    }
}
