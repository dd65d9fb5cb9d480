/*
 * Orders SysMsgDTO objects by receive date, newest first, and puts messages without a receive date
 * after all dated ones; any argument that is not a SysMsgDTO throws ClassCastException.
 */
package ixrano.platform6.msystem.sysmsg.service;

import ixrano.platform6.msystem.sysmsg.dto.SysMsgDTO;

import java.util.Comparator;

/**
 * <p> 消息比较器 </p>
 */
public class SysMsgComparator implements Comparator {

	@Override
	public int compare(Object object1, Object object2) {

		SysMsgDTO obj1=(SysMsgDTO)object1;
		SysMsgDTO obj2=(SysMsgDTO)object2;
		
		if(obj1.getRecvDate()!=null && obj2.getRecvDate()!=null){
			return obj2.getRecvDate().compareTo(obj1.getRecvDate());
		}else if(obj1.getRecvDate()==null && obj2.getRecvDate()==null){
			return 0;
		}else{
			// Exactly one date is null here; returning 1 when obj1 lacks a date sorts it after
			// obj2.
			return obj1.getRecvDate()==null ? 1 : -1;
		}
	}
}
