/*
 * Event subscriber that prints each SysuserInsertEvent it receives to standard output.
 */
package ixrano.platform6.msystem.user.service.impl;

import ixrano.platform6.api.sysuser.dto.SysuserInsertEvent;
import ixrano.platform6.core.eventbus.SubscribedBean;
import ixrano.platform6.core.eventbus.SubscribedMethod;

import org.springframework.stereotype.Service;

@Service
@SubscribedBean
public class testUserService {

    /**
     * Writes the event object's toString form.
     */
    @SubscribedMethod
    public void test(SysuserInsertEvent sysuser) {
        System.out.println(sysuser);
    }

}
