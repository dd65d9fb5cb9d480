package ixrano.platform6.msystem.autocode;

import ixrano.platform6.msystem.autocode.service.AutoCodeFunction;

/**
 * A function segment for the tests: "F0" without a business id, else "F" and the id.
 */
public class TestAutoCodeFunction implements AutoCodeFunction {
    @Override
    public String execute() {
        return "F0";
    }

    @Override
    public String execute(String objId) {
        return "F" + objId;
    }
}
