package ixrano.platform6.core.rest.msg;

/**
 * A POST body carrying 2 arguments as dto1…dto2.
 */
public class Muti2Bean<A,B> extends Muti1Bean<A> {
    private B dto2;

    public B getDto2() {
        return dto2;
    }

    public void setDto2(B dto2) {
        this.dto2 = dto2;
    }
}
