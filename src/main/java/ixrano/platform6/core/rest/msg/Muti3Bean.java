package ixrano.platform6.core.rest.msg;

/**
 * A POST body carrying 3 arguments as dto1…dto3.
 */
public class Muti3Bean<A,B,C> extends Muti2Bean<A,B> {
    private C dto3;

    public C getDto3() {
        return dto3;
    }

    public void setDto3(C dto3) {
        this.dto3 = dto3;
    }
}
