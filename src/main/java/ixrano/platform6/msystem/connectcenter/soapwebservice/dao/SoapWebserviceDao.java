/*
 * MyBatis mapper contract for stored web-service configurations: paged and unpaged searches,
 * lookup by id, single and batch insert, full, sensitive and batch update, and single or batch
 * delete. The @Param names are the names the mapped statements bind to.
 */
package ixrano.platform6.msystem.connectcenter.soapwebservice.dao;

import ixrano.platform6.api.soapWebservice.dto.SoapWebserviceDTO;
import ixrano.platform6.core.mybatis.MyBatisRepository;
import ixrano.platform6.core.mybatis.pagehelper.Page;

import java.util.List;

import org.apache.ibatis.annotations.Param;

@MyBatisRepository
public interface SoapWebserviceDao {
	/**
	* 根据条件查询webservice管理数据
	*/
	Page<SoapWebserviceDTO> searchSoapWebserviceByPage(@Param("bean") SoapWebserviceDTO bean, @Param("P_OrderBy") String orderBy);
	Page<SoapWebserviceDTO> searchSoapWebserviceByPageOr(@Param("bean") SoapWebserviceDTO bean, @Param("P_OrderBy") String orderBy);
	List<SoapWebserviceDTO> searchSoapWebservice(SoapWebserviceDTO bean);
	SoapWebserviceDTO findSoapWebserviceById(@Param("id") String id);
	int insertSoapWebservice(SoapWebserviceDTO bean);
	int insertSoapWebserviceList(List<SoapWebserviceDTO> dtoList);
	int updateSoapWebserviceSensitive(SoapWebserviceDTO bean);
	int updateSoapWebserviceAll(SoapWebserviceDTO bean);
	/**
	 * Unlike the other batch calls, this list is bound under the name dtoList.
	 */
	int updateSoapWebserviceList(@Param("dtoList") List<SoapWebserviceDTO> dtoList);
	int deleteSoapWebserviceById(String id);
	int deleteSoapWebserviceList(List<String> idlist);

}
