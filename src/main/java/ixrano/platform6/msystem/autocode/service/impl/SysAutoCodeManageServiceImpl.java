/*
 * Manages code rules made of ordered segments: it previews codes, issues code values and keeps
 * per-key serial counters in step when values are issued or deleted. Each segment flagged to take
 * part in the serial number adds its text to an auto-increase key such as "$$K1$$X$$". That key
 * scopes three stores: issued values, the current max serial, and a list of skipped serials kept
 * as jump codes for reuse. generateAutoCodeData only reads these stores. The two issuing paths
 * write to them, one from a user-edited code under a Redis lock and one from raw inputs. Deletions
 * either rewind the max or turn the freed number into a jump code. Rule create and update also
 * rebuild a style string from the preview data.
 */
package ixrano.platform6.msystem.autocode.service.impl;

import ixrano.platform6.api.sysautocode.dto.SysAutoCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeJumpCode;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeMaxValue;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeSegment;
import ixrano.platform6.api.sysautocode.dto.SysAutoCodeValue;
import ixrano.platform6.api.syslookup.SysLookupAPI;
import ixrano.platform6.api.syslookup.dto.LookupTypeDTO;
import ixrano.platform6.api.syslookup.dto.LookupTypeTlDTO;
import ixrano.platform6.api.syslookup.dto.SysLookupSimpleVo;
import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.dao.hibernate.CommonHibernateDao2;
import ixrano.platform6.core.exception.DaoException;
import ixrano.platform6.core.redis.JedisSentinelPool;
import ixrano.platform6.core.redis.RedisTemplate;
import ixrano.platform6.core.redisCacheManager.DistributedLock;
import ixrano.platform6.core.rest.client.RestClient;
import ixrano.platform6.core.rest.client.RestClientConfig;
import ixrano.platform6.core.rest.msg.QueryReqBean;
import ixrano.platform6.core.rest.msg.QueryRespBean;
import ixrano.platform6.core.rest.msg.ResponseMsg;
import ixrano.platform6.core.spring.SpringFactory;
import ixrano.platform6.msystem.autocode.emun.AutoIncrease;
import ixrano.platform6.msystem.autocode.emun.SegmentType;
import ixrano.platform6.msystem.autocode.service.AutoCodeFunction;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeJumpCodeService;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeManageService;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeMaxValueService;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeSegmentService;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeService;
import ixrano.platform6.msystem.autocode.service.SysAutoCodeValueService;
import ixrano.platform6.msystem.autocode.utils.SysCodingUtils;
import ixrano.platform6.msystem.lookup.lookuptype.service.LookupTypeService;
import ixrano.platform6.msystem.lookup.lookuptypetl.dao.LookupTypeTlDao;

import com.fasterxml.jackson.core.type.TypeReference;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.ws.rs.core.GenericType;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 编码管理服务层实现类
 *
 *
 *
 */
@Service
public class SysAutoCodeManageServiceImpl implements Serializable, SysAutoCodeManageService {
	/**
	 * Written to only by the two REST helpers at the end of the class: a debug line when a call
	 * succeeds and an info line when it fails.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(SysAutoCodeManageServiceImpl.class);

	/**
	 * Joins segment values in stored codes and builds the auto-increase key. Parsers drop the
	 * first two characters and split on the regex "\\$\\$", so changing this value means changing
	 * those substring and split calls too.
	 */
	private static final String CODE_VALUE_SEPARATOR = "$$";

	/**
	 * generateAutoCodeData needs the rule flag to equal "Y". The two issuing methods reject only
	 * "N", so any other flag value gets through there.
	 */
	private static final String VALID_FLAG_Y = "Y";
	private static final String VALID_FLAG_N = "N";

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as a string and parsed with Long.valueOf only in isBiggerThenjumpCodeMaxCount, where a
	 * non-numeric property value throws NumberFormatException.
	 */
	@Value("${autocode.jumpcode.max.count}")
	private String jumpCodeMaxCount;
	@Autowired
    private SysAutoCodeJumpCodeService autoCodeJumpCodeService;
	@Autowired
    private SysAutoCodeMaxValueService autoCodeMaxValueService;
	@Autowired
    private SysAutoCodeSegmentService autoCodeSegmentService;
	@Autowired
    private SysAutoCodeService autoCodeService;
	@Autowired
	private SysAutoCodeValueService autoCodeValueService;
	/**
	 * Used only by getCodeBySql to run the raw SQL stored in SQL_CODE segments.
	 */
	@Autowired
	protected CommonHibernateDao2 hibernateDao;
	@Autowired
	private SysLookupAPI sysLookupAPI;
	@Autowired
	private LookupTypeService lookupTypeService;
	/**
	 * The field has the same name as its type. It is read only in the query overload of
	 * searchSysAutoCodeSegment, to fetch the translated lookup type name.
	 */
	@Autowired
	private LookupTypeTlDao LookupTypeTlDao;

	/**
	 * 生成编码数据，参照：SysAutoCodeManageService接口定义
	 *
	 */
	@Override
	public List<HashMap<String, String>> generateAutoCodeData(String autoCodeId,
			String autoCode, String businessId,String appId) throws Exception {
		// Both lookups use the id when it is not blank and fall back to the code otherwise (see
		// searchSysAutoCode and searchSysAutoCodeSegment).
		SysAutoCode sysAutoCode = this.searchSysAutoCode(autoCodeId, autoCode);
		List<SysAutoCodeSegment> segmentList = this.searchSysAutoCodeSegment(autoCodeId, autoCode);

		// Returns null, not an empty list, when the rule is missing, not flagged "Y", or has no
		// segments, so callers must handle null.
		if (sysAutoCode != null && VALID_FLAG_Y.equals(sysAutoCode.getValidFlag())
				&& segmentList != null && segmentList.size() > 0) {
			return this.generateAutoCodeData(segmentList,businessId,appId);
		} else {
			return null;
		}
	}

	/**
	 * 生成编码数据，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public List<HashMap<String, String>> generateAutoCodeData(List<SysAutoCodeSegment> segmentList,String businessId,String appId)
			throws Exception {
		// One map per segment, in segment order, with keys segmentType, segmentValue,
		// autoCodeEditFlag, autoIncreaseFlag and usually codeValue. The serial segment's codeValue
		// is filled only after the loop, because it depends on the key built from every other
		// segment. Nothing is written to any store.
		List<HashMap<String, String>> autoCodeList = new ArrayList();

		// Starts as "$$". Each participating segment appends its value plus "$$", so a
		// classification name K1 and a function value X give "$$K1$$X$$". With no participating
		// segments the key stays "$$".
		String autoIncreaseCode = CODE_VALUE_SEPARATOR;
		// Overwritten by every SERIAL_CODE segment, so only the last one gets a computed number;
		// any earlier ones keep the empty placeholder.
		int serialCodeIndex = -1;

		for (int i = 0; i < segmentList.size(); i++) {
			SysAutoCodeSegment segment = segmentList.get(i);
			HashMap<String, String> map = new HashMap<String, String>();

			//[#,N,N,SK_INFO_0529,N]	段类型,段值,段是否可编辑,字典类型id,段是否参与流水号
			String segmentType = segment.getSegmentType();//字符串，主要值：SERIAL_CODE、CLASSIF_CODE、INPUT_CODE、FIXED_CODE、FUNC_CODE、SQL_CODE、REST_CODE、DATE_CODE
			String segmentValue = segment.getSegmentValue();
			String autoCodeEditFlag = segment.getAutoCodeEditFlag();//Y、N
			String autoIncreaseFlag = segment.getAutoIncreaseFlag();//Y、N

			map.put("segmentType", segmentType);
			map.put("segmentValue", segmentValue);
			map.put("autoCodeEditFlag", autoCodeEditFlag);
			map.put("autoIncreaseFlag", autoIncreaseFlag);

			// For classification segments the segment value is a lookup type. Its entries for
			// appId are offered as a JSON list of value/name pairs.
			if (SegmentType.CLASSIF_CODE.getValue().equals(segmentType)) {//segmentValue：字典类型
				Collection<SysLookupSimpleVo> voList =  sysLookupAPI.getLookUpListByTypeByAppId(segmentValue,appId);
				List<HashMap<String, String>> lookupList = new ArrayList<HashMap<String, String>>();

				if (voList != null && voList.size() > 0) {
					for (SysLookupSimpleVo vo : voList) {
						HashMap<String, String> lookup = new HashMap<String, String>();
						lookup.put("value", vo.getLookupCode());
						lookup.put("name", vo.getLookupName());
						lookupList.add(lookup);
					}
					
					//key=codeValue,value=json字符串（类似：[{"value":"K0000266", "name":"保密"},{"value":"K0000268", "name":"秘密"},{"value":"K0000271", "name":"商密"}]）
					map.put("codeValue", JsonHelper.getInstance().writeValueAsString(lookupList));
				}

				// The key uses the name of the first lookup entry. If the type has no entries,
				// codeValue is never set and nothing is added to the key.
				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag) && !lookupList.isEmpty())//classCode
				{
					autoIncreaseCode = autoIncreaseCode + lookupList.get(0).get("name") + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.SERIAL_CODE.getValue().equals(segmentType))//流水码，有可能是出现多个
			{
				// Empty placeholder; the serial pass after the loop replaces it.
				map.put("codeValue", "");
				serialCodeIndex = i;
			} else if (SegmentType.DATE_CODE.getValue().equals(segmentType))//日期码
			{
				// The segment value is the pattern passed to formatDate together with the current
				// time.
				String dateString = SysCodingUtils.formatDate(segmentValue, Calendar.getInstance().getTime());
				map.put("codeValue", dateString);

				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)) {//dateCode
					autoIncreaseCode = autoIncreaseCode + dateString + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.INPUT_CODE.getValue().equals(segmentType)) {
				// Input segments show "XXX" in the preview. When they take part they add an empty
				// token, so the key gains "$$$$" in place of "$$", and later tokens keep their
				// positions.
				map.put("codeValue", "XXX");
				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)) {
					autoIncreaseCode = autoIncreaseCode  + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.FIXED_CODE.getValue().equals(segmentType)) {
				// Fixed segments never add to the key, whatever their flag.
				map.put("codeValue", segmentValue);
			} else if (SegmentType.FUNC_CODE.getValue().equals(segmentType))//自定义函数码
			{
				String funcString = "";
				// A non-blank businessId is passed through. A blank one that trims to empty
				// (including null) passes null. A blank string that trim() does not empty, such as
				// one of Unicode spaces only, gets the "XXX" placeholder instead.
				if(StringUtils.isNotBlank(businessId)) {
					funcString = SysCodingUtils.getFuncValue(segmentValue, businessId);
				} else {
					if(businessId==null||businessId.trim().length()==0) {
						funcString = SysCodingUtils.getFuncValue(segmentValue, null);
					} else {
						funcString = "XXX";
					}
				}

				map.put("codeValue", funcString);

				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)) {//functionCode
					autoIncreaseCode = autoIncreaseCode + funcString + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.SQL_CODE.getValue().equals(segmentType))//SQL码
			{
				// The SQL runs on every preview; the first cell of its first row becomes the value
				// (see getCodeBySql).
				String sqlString = getCodeBySql(segmentValue);
				map.put("codeValue", sqlString);

				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)) {
					autoIncreaseCode = autoIncreaseCode + sqlString + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.REST_CODE.getValue().equals(segmentType)){   //rest服务接口调用
				// REST values are shown but never added to the key, even when the segment is
				// flagged.
				String restString= getRestServices(segmentValue, businessId);
				map.put("codeValue", restString);
			}

			autoCodeList.add(map);
		}

		// 流水码生成
		if (serialCodeIndex >= 0) {
			// The serial segment value is either "width" or "width,start". For example "4,100"
			// gives width 4 and start 100, while "4" keeps start 1.
			SysAutoCodeSegment segment = segmentList.get(serialCodeIndex);
			String autoCodeId = segment.getSysAutoCodeId();
			String segmentType = segment.getSegmentType();
			String segmentValue = segment.getSegmentValue();
			String autoIncreaseFlag = segment.getAutoIncreaseFlag();
			Long startNum = 1l;
			String segmentLength = segmentValue;

			if (segmentValue.contains(",")) {
				String[] values = segmentValue.split(",");
				startNum = Long.valueOf(values[1]);
				segmentLength = values[0];
			}

			if (SegmentType.SERIAL_CODE.getValue().equals(segmentType)) {
				Long newSerialNum = null;
				HashMap<String, String> map = autoCodeList.get(serialCodeIndex);
				// The preview reads the max record and jump list for this key without consuming or
				// updating either.
				SysAutoCodeMaxValue codeMaxValue = autoCodeMaxValueService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);
				List<SysAutoCodeJumpCode> jumpCodeList = autoCodeJumpCodeService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);

				// The first jump code is offered whenever one exists. There is no isUseJumpCode
				// switch on this path.
				if (jumpCodeList != null && jumpCodeList.size() > 0) {
					newSerialNum = jumpCodeList.get(0).getJumpCodeValue();
				}

				if (codeMaxValue != null) {
					// Trace: max 57, no jump codes, width 4 gives 58. With max 9999 the candidate
					// 10000 exceeds 9999, so the preview repeats 9999. A jump code below the start
					// number is also replaced by max+1 here.
					if (newSerialNum == null || newSerialNum < startNum) {
						Long maxValue = codeMaxValue.getMaxIncreaseValue();
						newSerialNum = maxValue + 1;

						if (isBiggerThenMaxSerialNum(Integer.parseInt(segmentLength), newSerialNum)) {
							newSerialNum = maxValue;
						}
					}
				}

				// With no max record and no jump code, or a value still under start, the start
				// number is used.
				if (newSerialNum == null || newSerialNum < startNum) {
					newSerialNum = startNum;
				}

				// Flag "Y" passes the width and number to formatSerialNumber; otherwise the bare
				// number string is shown.
				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)) {
					map.put("codeValue", SysCodingUtils.formatSerialNumber(new BigDecimal(segmentLength), new BigDecimal(newSerialNum)));
				} else {
					map.put("codeValue", newSerialNum.toString());
				}
			}
		}

		return autoCodeList;
	}

	/**
	 * 生成编码值，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public Map<String, String> generateAutoCodeValue(String autoCodeId, String autoCode,//编码代码
			String autoCodeValue, String businessId, Boolean isUseJumpCode,String appId) throws Exception {

		// Bad input and unknown or disabled rules are reported in the returned map with
		// result=false and errorCode 1 to 5, not thrown.
		Map<String, String> result = new HashMap<String, String>();

		if (StringUtils.isBlank(autoCodeId) && StringUtils.isBlank(autoCode)) {
			result.put("result", "false");
			result.put("errorCode", "1");
			result.put("errorInfo", "传入的编码规则ID,编码代码都为空！");
			return result;
		}

		if (StringUtils.isBlank(autoCodeValue)) {
			result.put("result", "false");
			result.put("errorCode", "2");
			result.put("errorInfo", "传入的码值为空！");
			return result;
		}

		if (StringUtils.isBlank(businessId)) {
			result.put("result", "false");
			result.put("errorCode", "3");
			result.put("errorInfo", "传入的业务ID为空！");
			return result;
		}

		SysAutoCode sysAutoCode = this.searchSysAutoCode(autoCodeId, autoCode);
		List<SysAutoCodeSegment> segmentList = searchSysAutoCodeSegment(autoCodeId, autoCode);

		// A missing rule or empty segment list gives error 4; a rule flagged "N" gives error 5.
		if (sysAutoCode == null || segmentList == null || segmentList.size() == 0) {
			result.put("result", "false");
			result.put("errorCode", "4");
			result.put("errorInfo", "传入的编码规则ID或编码代码不存在！");
			return result;
		} else if (VALID_FLAG_N.equals(sysAutoCode.getValidFlag())) {
			result.put("result", "false");
			result.put("errorCode", "5");
			result.put("errorInfo", "编码规则无效，不能使用！");
			return result;
		} else {
			Map<String, String> map = new HashMap<String, String>();
			String reqId = null;
			
			// The lock is keyed by the rule's code with a fresh UUID as owner, so different rules
			// never wait on each other. The loop polls every 10 ms with no overall deadline.
			RedisTemplate redisTemplate = (RedisTemplate) SpringFactory.getBean("redisTemplate");
			JedisSentinelPool pool = (JedisSentinelPool) SpringFactory.getBean("jedisSentinelPool");
			DistributedLock lock = new DistributedLock(redisTemplate);
			reqId = UUID.randomUUID().toString();
			// An interrupt during the wait only restores the thread's interrupt flag; the loop
			// keeps trying to take the lock.
			while (!lock.tryGetDistributedLock(sysAutoCode.getCode(), reqId, 10 * 1000)) {//获取锁10秒
				try {
					Thread.sleep(10);//若锁占用则等待10毫秒继续获取锁
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}	
			try {
				//  为了保证事务执行，使spring的AOP生效
				map = SpringFactory.getBean(this.getClass()).generateAutoCodeValue(sysAutoCode, segmentList, autoCodeValue,
						businessId, isUseJumpCode,appId);
			} catch (Exception e) {
				// Any failure from the worker is rethrown as a RuntimeException carrying only the
				// message. The finally block releases with the same code and reqId that took the
				// lock.
				throw new RuntimeException(e.getMessage());
			} finally {
				lock.releaseDistributedLock(sysAutoCode.getCode(), reqId);
			}
			return map;
		}
	}

	/**
	 * 生成编码值
	 *
	 */
	public Map<String, String> generateAutoCodeValue(SysAutoCode sysAutoCode, List<SysAutoCodeSegment> segmentList,
			String autoCodeValue, String businessId, Boolean isUseJumpCode, String appId) throws Exception {
		// Commits a user-edited code. The submitted serial is checked against this key's issued
		// values, max record and jump codes; those stores are updated, and the value is stored
		// with the serial token rewritten.
		Map<String, String> result = new HashMap<String, String>();
		String autoIncreaseCode = CODE_VALUE_SEPARATOR;
		//如$$K0000471$$K0000475$$1$$，autoCodeValue.substring(2).split("\\$\\$")去掉开头的$$后按$$分割
		//split() 方法使用指定的分隔符将一个String分割为子字符串数组，并返回数组
		String[] autoCodeValueArray = autoCodeValue.substring(2).split("\\$\\$");
        String[] oldAutoCodeValueArray = autoCodeValue.substring(2).split("\\$\\$");
		
		int serialCodeIndex = -1;
		String serialCodeLength = "";
		String serialCodeCoverFlag = "";
		// -1 stays as a sentinel only if no serial segment is found.
		Long newSrialNum = new Long(-1);
        Long oldMaxSrialNum = new Long(-1);
        boolean autoGenerateNewFlag = false;
		Long startNum = 1l;
		// The org identity comes from the first segment, so the list must not be empty; the public
		// overload checks this before calling.
		String orgIdentity = segmentList.get(0).getOrgIdentity();

		for (int i = 0; i < segmentList.size(); i++) {
			SysAutoCodeSegment segment = segmentList.get(i);
			
			//[#,N,N,SK_INFO_0529,N]	段类型,段值,段是否可编辑,字典类型id,段是否参与流水号
			String segmentType = segment.getSegmentType();//字符串，主要值：SERIAL_CODE、CLASSIF_CODE、INPUT_CODE、FIXED_CODE、FUNC_CODE、SQL_CODE、REST_CODE、DATE_CODE
			String segmentValue = segment.getSegmentValue();
			String autoIncreaseFlag = segment.getAutoIncreaseFlag();

			// The key is built from the submitted tokens, not recomputed, for every participating
			// segment except the serial one, input segments included.
			if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag) && !SegmentType.SERIAL_CODE.getValue().equals(segmentType))//classCode,functionCode,dateCode
			{
				autoIncreaseCode = autoIncreaseCode + autoCodeValueArray[i] + CODE_VALUE_SEPARATOR;
			}

			if (SegmentType.SERIAL_CODE.getValue().equals(segmentType)) {
				// The submitted serial token is parsed as a number, so "0005" becomes 5; a
				// non-numeric token throws NumberFormatException.
				newSrialNum = Long.valueOf(autoCodeValueArray[i]);
				serialCodeIndex = i;
				serialCodeLength = segmentValue;

				if (segmentValue.contains(",")) {
					String[] values = segmentValue.split(",");
					serialCodeLength = values[0];
					startNum = Long.valueOf(values[1]);
				}

				serialCodeCoverFlag = autoIncreaseFlag;
			} else if (SegmentType.FUNC_CODE.getValue().equals(segmentType))//自定义函数码
			{
				// Function tokens are recomputed from businessId and overwrite the submitted text.
				// The key above has already taken the submitted text for this index.
				if(StringUtils.isNotBlank(businessId)) {
					autoCodeValueArray[i] = SysCodingUtils.getFuncValue(segmentValue, businessId);
				} else {
					if(businessId.trim().length()==0) {
						autoCodeValueArray[i] = SysCodingUtils.getFuncValue(segmentValue, null);
					}
				}
			}
		}
		
		// Three cases follow: this key has values and the number is taken, this key has values and
		// the number is free, or this is the first use of the key.
		List<SysAutoCodeValue> sysAutoCodeValueList = autoCodeValueService.queryByAutoCodeIdAndAutoIncreaseCode(sysAutoCode.getId(), autoIncreaseCode);

		if (sysAutoCodeValueList != null && sysAutoCodeValueList.size() != 0) {
			SysAutoCodeValue autoIncreaseCodeNewSrialNum = autoCodeValueService.queryByAutoCodeIdAndAutoIncreaseCodeAndAutoIncreaseValue(sysAutoCode.getId(),//值是否已存在
					autoIncreaseCode, newSrialNum);
			SysAutoCodeMaxValue codeMaxValue = autoCodeMaxValueService.queryByAutoCodeIdAndAutoIncreaseCode(sysAutoCode.getId(), autoIncreaseCode);
			
			// The submitted number is already issued. The method then sets the flag for the
			// "already used" message and chooses a new number.
			if (autoIncreaseCodeNewSrialNum != null) {//已存在
                autoGenerateNewFlag = true;
				List<SysAutoCodeJumpCode> jumpCodeList = autoCodeJumpCodeService.queryByAutoCodeIdAndAutoIncreaseCode(
						sysAutoCode.getId(), autoIncreaseCode);//查询跳码表看是否存在数据

				// isUseJumpCode is unboxed here, so it must not be null. Reusing a jump code
				// consumes it by deleting it, and leaves the max unchanged.
				if (isUseJumpCode && jumpCodeList != null && jumpCodeList.size() > 0) {
					SysAutoCodeJumpCode jumpCode = jumpCodeList.get(0);
					newSrialNum = jumpCode.getJumpCodeValue();
					autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeById(jumpCode.getId());
				} else {
					// Trace: max 12, width 2 gives 13 and the max is updated to 13. Max 99 gives
					// 100, which is above 99, so error 9 is returned before any write.
					oldMaxSrialNum = codeMaxValue.getMaxIncreaseValue();
					newSrialNum = oldMaxSrialNum + 1;

					if (isBiggerThenMaxSerialNum(Integer.parseInt(serialCodeLength), newSrialNum)) {//如超过"9999"
						result.put("result", "false");
						result.put("errorCode", "9");
						result.put("errorInfo", "流水号达到最大值！");

						return result;
					}

					codeMaxValue.setMaxIncreaseValue(newSrialNum);
					autoCodeMaxValueService.updateSysAutoCodeMaxValueSensitive(codeMaxValue);
				}
			} else {//不存在
				// The submitted number is free. If it is below the max it is taken to be a
				// recorded jump code, which is deleted. If it is above the max, say max 5 and
				// number 9, jump codes 6, 7 and 8 are added and the max becomes 9. If they are
				// equal nothing changes.
				oldMaxSrialNum = codeMaxValue.getMaxIncreaseValue();

				if (oldMaxSrialNum.compareTo(newSrialNum) > 0)//最大值大于newSrialNum时，说明使用了跳号，删除本次使用的跳号
				{
					SysAutoCodeJumpCode jumpCode = autoCodeJumpCodeService
							.queryByAutoCodeIdAndAutoIncreaseCodeAndJumpCodeValue(sysAutoCode.getId(), autoIncreaseCode, newSrialNum);
					autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeById(jumpCode.getId());
				} else if (oldMaxSrialNum.compareTo(newSrialNum) < 0) {
					Long jumpValue = oldMaxSrialNum + 1;

					while (jumpValue.compareTo(newSrialNum) < 0) {
						SysAutoCodeJumpCode jumpCode = new SysAutoCodeJumpCode();
						jumpCode.setAutoCode(autoIncreaseCode);
						jumpCode.setJumpCodeValue(jumpValue);
						jumpCode.setSysAutoCodeId(sysAutoCode.getId());
						jumpCode.setSysApplicationId(appId);
						jumpCode.setOrgIdentity(orgIdentity);

						this.autoCodeJumpCodeService.insertSysAutoCodeJumpCode(jumpCode);

						jumpValue = jumpValue + 1;
					}

					codeMaxValue.setMaxIncreaseValue(newSrialNum);
					autoCodeMaxValueService.updateSysAutoCodeMaxValueSensitive(codeMaxValue);
				}
			}
		} else {
			// First use of this key: every number from start up to one less than the submitted
			// number becomes a jump code. For example start 1 and number 4 give 1, 2 and 3. A
			// number at or below start adds none, and the max record stores the number as
			// submitted.
			if (newSrialNum.compareTo(startNum) > 0) {
				Long jumpValue = startNum;

				while (jumpValue.compareTo(newSrialNum) < 0) {
					SysAutoCodeJumpCode jumpCode = new SysAutoCodeJumpCode();
					jumpCode.setAutoCode(autoIncreaseCode);
					jumpCode.setJumpCodeValue(jumpValue);
					jumpCode.setSysAutoCodeId(sysAutoCode.getId());
					jumpCode.setSysApplicationId(appId);
					jumpCode.setOrgIdentity(orgIdentity);

					this.autoCodeJumpCodeService.insertSysAutoCodeJumpCode(jumpCode);

					jumpValue = jumpValue + 1;
				}
			}

			SysAutoCodeMaxValue firstCodeMaxValue = new SysAutoCodeMaxValue();
			firstCodeMaxValue.setAutoCode(autoIncreaseCode);
			firstCodeMaxValue.setMaxIncreaseValue(newSrialNum);
			firstCodeMaxValue.setSysAutoCodeId(sysAutoCode.getId());
			firstCodeMaxValue.setSysApplicationId(appId);
			firstCodeMaxValue.setOrgIdentity(orgIdentity);

			autoCodeMaxValueService.insertSysAutoCodeMaxValue(firstCodeMaxValue);
		}

		// serialCodeIndex is -1 when the rule has no serial segment, so a serial segment is
		// required for this write.
		if (AutoIncrease.YES.getValue().equals(serialCodeCoverFlag)) {
			autoCodeValueArray[serialCodeIndex] = SysCodingUtils.formatSerialNumber(new BigDecimal(serialCodeLength),
					new BigDecimal(newSrialNum));
		} else {
			autoCodeValueArray[serialCodeIndex] = newSrialNum.toString();
		}

		// The stored form wraps the tokens in separators, so ["K1","0013"] becomes "$$K1$$0013$$".
		String newAutoCodeValue = CODE_VALUE_SEPARATOR +
                StringUtils.join(autoCodeValueArray, CODE_VALUE_SEPARATOR) + CODE_VALUE_SEPARATOR;
		
		SysAutoCodeValue newAutoCodeValueDto = new SysAutoCodeValue();
		newAutoCodeValueDto.setAutoCode(newAutoCodeValue);
		newAutoCodeValueDto.setAutoIncreaseValue(newSrialNum);
		newAutoCodeValueDto.setAutoIncreaseCode(autoIncreaseCode);
		newAutoCodeValueDto.setReferenceRecordId(businessId);
		newAutoCodeValueDto.setSysAutoCodeId(sysAutoCode.getId());
		newAutoCodeValueDto.setSysApplicationId(appId);
		newAutoCodeValueDto.setOrgIdentity(orgIdentity);
		
		autoCodeValueService.insertSysAutoCodeValue(newAutoCodeValueDto);

		// The returned value joins the tokens with no separator, so the example above comes back
		// as "K10013".
		result.put("autoCodeValue", StringUtils.join(autoCodeValueArray));
        // The key is spelled "sucessInfo" as written. It is added only when the submitted number
        // was taken and a new one had to be chosen.
        if(autoGenerateNewFlag) {
            result.put("sucessInfo", StringUtils.join(oldAutoCodeValueArray) +
                    "已经被使用,自动生成新的编码:" + StringUtils.join(autoCodeValueArray));
        }
		result.put("result", "success");
		
		return result;
	}

	/**
	 * 自动生成编码值，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override	
	public Map<String, String> autoGenerationCodeValue(String autoCodeId, String autoCode, String businessId,
			Boolean isUseJumpCode, List<String> inputParamList ,String appId) throws Exception {

		// Builds a code from raw inputs instead of an edited code string. Its checks use error
		// codes 1, 3, 4 and 5 as in generateAutoCodeValue, plus 6 and 7 for the inputs.
		Map<String, String> result = new HashMap<String, String>();

		if (StringUtils.isBlank(autoCodeId) && StringUtils.isBlank(autoCode)) {
			result.put("result", "false");
			result.put("errorCode", "1");
			result.put("errorInfo", "传入的编码规则ID,编码代码都为空！");
			return result;
		}

		if (StringUtils.isBlank(businessId)) {
			result.put("result", "false");
			result.put("errorCode", "3");
			result.put("errorInfo", "传入的业务ID为空！");
			return result;
		}

		SysAutoCode sysAutoCode = this.searchSysAutoCode(autoCodeId, autoCode);
		List<SysAutoCodeSegment> segmentList = this.searchSysAutoCodeSegment(autoCodeId, autoCode);//编码规则段值

		if (sysAutoCode == null || segmentList == null || segmentList.size() == 0) {
			result.put("result", "false");
			result.put("errorCode", "4");
			result.put("errorInfo", "传入的编码规则ID或编码代码不存在！");
			return result;
		} 
		else if (VALID_FLAG_N.equals(sysAutoCode.getValidFlag())) {
			result.put("result", "false");
			result.put("errorCode", "5");
			result.put("errorInfo", "编码规则无效，不能使用！");
			return result;
		} 
		else {
			// Classification and input segments each use one entry of inputParamList, in segment
			// order. A missing list is rejected if any such segment exists, and a non-empty list
			// must have exactly one entry per such segment.
			if (inputParamList == null || inputParamList.size() == 0) {//输入选项
				for (SysAutoCodeSegment segment : segmentList) {
					if (SegmentType.CLASSIF_CODE.getValue().equals(segment.getSegmentType())
							|| SegmentType.INPUT_CODE.getValue().equals(segment.getSegmentType())) {
						result.put("result", "false");
						result.put("errorCode", "6");
						result.put("errorInfo", "编码规则中有输入选项，但是传入的输入值为空！");
						return result;
					}
				}
			}
		else{
			// Counts the segments that need an input so the count can be compared with the
			// supplied list.
			int inputCount = 0;
			for(SysAutoCodeSegment segment : segmentList){
				if(SegmentType.CLASSIF_CODE.getValue().equals(segment.getSegmentType())
				|| SegmentType.INPUT_CODE.getValue().equals(segment.getSegmentType())){
					inputCount ++;
				}
			}
			if(inputCount != inputParamList.size()){
				result.put("result", "false");
				result.put("errorCode", "7");
				result.put("errorInfo", "编码规则中输入选项与传入的输入值个数不相等！");
				return result;		
			}
		}
			//  为了保证事务执行，使spring的AOP生效
			return SpringFactory.getBean(this.getClass()).autoGenerationCodeValue(sysAutoCode, segmentList,
					businessId, isUseJumpCode, inputParamList,appId);
		}
	}
	/**
	 * 自动生成编码值
	 *
	 */
	public synchronized Map<String, String> autoGenerationCodeValue(SysAutoCode sysAutoCode,
			List<SysAutoCodeSegment> segmentList, String businessId, Boolean isUseJumpCode,
			List<String> inputParamList,String appId) throws Exception {
		// Entries stay null for segments with no branch and for unmatched lookup codes. The final
		// StringUtils.join turns null entries into empty text.
		Map<String, String> result = new HashMap<String, String>();
		String[] autoCodeValueArray = new String[segmentList.size()];
		String autoIncreaseCode = CODE_VALUE_SEPARATOR;

		int inputParamIndex = -1;//当前使用的输入值下标
		int serialCodeIndex = -1;
		String orgIdentity = segmentList.get(0).getOrgIdentity();

		for (int i = 0; i < segmentList.size(); i++) {
			SysAutoCodeSegment segment = segmentList.get(i);
			
			//[#,N,N,SK_INFO_0529,N]	编码段类型,编码段，段是否可编辑,字典类型（字典类型id）,是否参与流水号
			// 段类型,段值,段是否可编辑,字典类型id,段是否参与流水号
			String segmentType = segment.getSegmentType();//字符串，主要值：SERIAL_CODE、CLASSIF_CODE、INPUT_CODE、FIXED_CODE、FUNC_CODE、SQL_CODE、REST_CODE、DATE_CODE
			String segmentValue = segment.getSegmentValue();
			String autoIncreaseFlag = segment.getAutoIncreaseFlag();

			// The input is a lookup code. Its name is stored and used for the key. If no lookup
			// entry matches, the index is still used up, the entry stays null and nothing is added
			// to the key.
			if (SegmentType.CLASSIF_CODE.getValue().equals(segmentType))//输入选项字段，输入值为字典项代码
			{//知道输入框的值代码，反推输入框显示的值
				inputParamIndex++;
				Collection<SysLookupSimpleVo> voList =  sysLookupAPI.getLookUpListByTypeByAppId(segmentValue,appId);
				if(voList != null && voList.size() > 0){//遍历
					for(SysLookupSimpleVo  vo : voList){					
						if(vo.getLookupCode().equals(inputParamList.get(inputParamIndex)))
						{
							autoCodeValueArray[i] = vo.getLookupName();
							if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag))//classCode  是否参与流水号
							{
								autoIncreaseCode = autoIncreaseCode + vo.getLookupName() + CODE_VALUE_SEPARATOR;
							}

						}
					}

				}
			} else if (SegmentType.SERIAL_CODE.getValue().equals(segmentType)) {//流水码那里
				serialCodeIndex = i;
			} else if (SegmentType.DATE_CODE.getValue().equals(segmentType))//日期码
			{
				String dateString = SysCodingUtils.formatDate(segmentValue, Calendar.getInstance().getTime());
				autoCodeValueArray[i] = dateString;
				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag))//dateCode  是否参与流水号
				{
					autoIncreaseCode = autoIncreaseCode + dateString + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.INPUT_CODE.getValue().equals(segmentType)) {//手动输入值
				inputParamIndex++;
				// The input text is used as given, both in the code and in the key.
				String inputCode = inputParamList.get(inputParamIndex);
				autoCodeValueArray[i] = inputCode;
				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag))//inputCode
				{
					autoIncreaseCode = autoIncreaseCode + inputCode + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.FIXED_CODE.getValue().equals(segmentType)) {
				autoCodeValueArray[i] = segmentValue;
			} else if (SegmentType.FUNC_CODE.getValue().equals(segmentType))//自定义函数码
			{
				// businessId is passed as is; the public overload has already rejected a blank
				// one.
				String funcString = SysCodingUtils.getFuncValue(segmentValue, businessId);
				autoCodeValueArray[i] = funcString;

				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag))//functionCode  是否参与流水号
				{
					autoIncreaseCode = autoIncreaseCode + funcString + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.SQL_CODE.getValue().equals(segmentType))//SQL码
			{
				String sqlString = getCodeBySql(segmentValue);
				autoCodeValueArray[i] = sqlString;

				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag))//是否参与自增 sqlCode 是否参与流水号
				{
					autoIncreaseCode = autoIncreaseCode + sqlString + CODE_VALUE_SEPARATOR;
				}
			} else if (SegmentType.REST_CODE.getValue().equals(segmentType)) {//rest服务接口调用
				autoCodeValueArray[i] = getRestServices(segmentValue, businessId);
			}
		}

		// Without a serial segment nothing is written to any store; only the assembled value is
		// returned.
		if (serialCodeIndex >= 0) {
			SysAutoCodeSegment segment = segmentList.get(serialCodeIndex);
			String autoCodeId = segment.getSysAutoCodeId();
			String segmentType = segment.getSegmentType();
			String segmentValue = segment.getSegmentValue();
			String autoIncreaseFlag = segment.getAutoIncreaseFlag();
			Long startNum = 1l;
			String segmentLength = segmentValue;

			if (segmentValue.contains(",")) {
				String[] values = segmentValue.split(",");
				startNum = Long.valueOf(values[1]);
				segmentLength = values[0];
			}

			if (SegmentType.SERIAL_CODE.getValue().equals(segmentType)) {
				Long newSrialNum = null;
				SysAutoCodeMaxValue codeMaxValue = autoCodeMaxValueService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);
				List<SysAutoCodeJumpCode> jumpCodeList = autoCodeJumpCodeService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);

				// A jump code, if allowed and present, is consumed by deleting it, and the max
				// record is left as it is.
				if (isUseJumpCode && jumpCodeList != null && jumpCodeList.size() > 0) {
					SysAutoCodeJumpCode jumpCode = jumpCodeList.get(0);
					newSrialNum = jumpCode.getJumpCodeValue();
					this.autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeById(jumpCode.getId());
				} else if (codeMaxValue != null) {
					Long oldMaxSrialNum = codeMaxValue.getMaxIncreaseValue();
					newSrialNum = oldMaxSrialNum + 1;

					// The limit is checked before the max is written, so an error 9 result leaves
					// the stores unchanged.
					if (isBiggerThenMaxSerialNum(Integer.parseInt(segmentLength), newSrialNum)) {
						result.put("result", "false");
						result.put("errorCode", "9");
						result.put("errorInfo", "流水号达到最大值！");

						return result;
					}

					codeMaxValue.setMaxIncreaseValue(newSrialNum);
					// A zero update count throws DaoException, ending the call before the value
					// row is written.
					int count = autoCodeMaxValueService.updateSysAutoCodeMaxValueSensitive(codeMaxValue);

					if(count == 0){
						throw new DaoException("数据失效，请重新更新");
					}
				} else {
					// First use of this key: it takes the start number and a new max record; no
					// jump codes are created.
					newSrialNum = startNum;
					SysAutoCodeMaxValue firstCodeMaxValue = new SysAutoCodeMaxValue();
					firstCodeMaxValue.setAutoCode(autoIncreaseCode);
					firstCodeMaxValue.setMaxIncreaseValue(newSrialNum);
					firstCodeMaxValue.setSysAutoCodeId(sysAutoCode.getId());
					firstCodeMaxValue.setSysApplicationId(appId);
					firstCodeMaxValue.setOrgIdentity(orgIdentity);

					this.autoCodeMaxValueService.insertSysAutoCodeMaxValue(firstCodeMaxValue);
				}

				if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)) {
					autoCodeValueArray[serialCodeIndex] = SysCodingUtils.formatSerialNumber(new BigDecimal(segmentLength), new BigDecimal(newSrialNum));
				} else {
					autoCodeValueArray[serialCodeIndex] = newSrialNum.toString();
				}

				// Stored with "$$" separators as in generateAutoCodeValue; the returned value
				// below has none.
				String newAutoCodeValue = CODE_VALUE_SEPARATOR +
                        StringUtils.join(autoCodeValueArray, CODE_VALUE_SEPARATOR) + CODE_VALUE_SEPARATOR;

				SysAutoCodeValue newAutoCodeValueDto = new SysAutoCodeValue();
				newAutoCodeValueDto.setAutoCode(newAutoCodeValue);
				newAutoCodeValueDto.setAutoIncreaseValue(newSrialNum);
				newAutoCodeValueDto.setAutoIncreaseCode(autoIncreaseCode);
				newAutoCodeValueDto.setReferenceRecordId(businessId);
				newAutoCodeValueDto.setSysAutoCodeId(sysAutoCode.getId());
				newAutoCodeValueDto.setSysApplicationId(appId);
				newAutoCodeValueDto.setOrgIdentity(orgIdentity);

				this.autoCodeValueService.insertSysAutoCodeValue(newAutoCodeValueDto);
			}
		}

		result.put("autoCodeValue", StringUtils.join(autoCodeValueArray));
		result.put("result", "success");

		return result;
	}

	/**
	 * 判断编码值是否存在，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public boolean isExistsAutoCodeValue(String autoCodeId, String autoCode, String autoCodeValue) throws Exception {
		// Looks up by id when the id is not blank, otherwise by code. Returns true only when a
		// matching value row is found.
		SysAutoCodeValue codeValue = null;

		if (StringUtils.isNotBlank(autoCodeId)) {
			codeValue = autoCodeValueService.queryByAutoCodeIdAndAutoCodeValue(autoCodeId, autoCodeValue);
		} else {
			codeValue = autoCodeValueService.queryByAutoCodeAndAutoCodeValue(autoCode, autoCodeValue);
		}

		if (codeValue != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断跳码数量是否超过阈值，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public Map<String, String> isBiggerThenjumpCodeMaxCount(String autoCodeId, String autoCode, String autoCodeValue) throws Exception {
		// Decides whether a submitted serial is too far ahead. The baseline is the larger of the
		// start number and the recorded max (0 when there is none), plus the configured allowance.
		// Trace: start 1, max 40, allowance 100 gives 140; a submitted "0150" gives 150, so
		// result=true and expectMaxCodeValue "0140" for a width-4 flagged segment.
		Map<String, String> resultMap = new HashMap<String, String>();
		int serialCodeIndex = -1;
		String serialCodeLength = "";
		String serialCodeCoverFlag = "";
		String autoIncreaseCode = CODE_VALUE_SEPARATOR;
		String[] autoCodeValueArray = autoCodeValue.substring(2).split("\\$\\$");
		Long initMaxVal = 0l;
		List<SysAutoCodeSegment> segmentList = this.searchSysAutoCodeSegment(autoCodeId, autoCode);//段

		for (int i = 0; i < segmentList.size(); i++) {
			SysAutoCodeSegment segment = segmentList.get(i);
			String segmentType = segment.getSegmentType();//字符串，主要值：SERIAL_CODE、CLASSIF_CODE、INPUT_CODE、FIXED_CODE、FUNC_CODE、SQL_CODE、REST_CODE、DATE_CODE
			String segmentValue = segment.getSegmentValue();
			String autoIncreaseFlag = segment.getAutoIncreaseFlag();

			if (SegmentType.SERIAL_CODE.getValue().equals(segmentType)) {//流水码那里
				serialCodeIndex = i;
				serialCodeLength = segmentValue;
				// For "width,start" the start number itself counts as the initial max, so start
				// 100 and allowance 10 allow up to 110.
				if (segmentValue.contains(",")) {
					String[] values = segmentValue.split(",");
					serialCodeLength = values[0];
					initMaxVal = Long.valueOf(values[1]);
				}

				serialCodeCoverFlag = autoIncreaseFlag;
			} else if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)
					&& !SegmentType.SERIAL_CODE.getValue().equals(segmentType)) {//classCode,functionCode,dateCode
				autoIncreaseCode = autoIncreaseCode + autoCodeValueArray[i] + CODE_VALUE_SEPARATOR;
			}
		}

		// The rule must have a serial segment; with index -1 this array access throws.
		String serialCode = autoCodeValueArray[serialCodeIndex];
		SysAutoCodeMaxValue sysAutoCodeMaxValue = this.searchSysAutoCodeMaxValue(autoCodeId, autoCode, autoIncreaseCode);
		Long maxRecordValue = (sysAutoCodeMaxValue == null ? 0L : sysAutoCodeMaxValue.getMaxIncreaseValue());
		Long maxIncreaseValue = (initMaxVal > maxRecordValue ? initMaxVal : maxRecordValue);
		Long expectMaxCodeValue = maxIncreaseValue + Long.valueOf(jumpCodeMaxCount);

		if (expectMaxCodeValue < Long.valueOf(serialCode)) {
			String expectMaxCodeValueString = "";

			if (AutoIncrease.YES.getValue().equals(serialCodeCoverFlag)) {
				expectMaxCodeValueString = SysCodingUtils.formatSerialNumber(new BigDecimal(serialCodeLength), new BigDecimal(expectMaxCodeValue));
			} else {
				expectMaxCodeValueString = expectMaxCodeValue.toString();
			}

			resultMap.put("expectMaxCodeValue", expectMaxCodeValueString);
			resultMap.put("result", "true");
		} else {
			resultMap.put("result", "false");
		}

		return resultMap;
	}

	/**
	 * 删除在编码规则下面的所有编码值,包括编码值，编码值最大记录和跳码值
	 * 
	 */
	@Override
	public void deleteAutoCodeValue(String autoCodeId, String autoCode) throws Exception {
		// A non-blank code takes priority over the id, and an unknown code returns silently. All
		// values, max records and jump codes under the rule are removed, for every key.
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);

			if (sysAutoCode == null) {
				return;
			} else {
				autoCodeId = sysAutoCode.getId();
			}
		}

		autoCodeValueService.deleteSysAutoCodeValueByAutoCodeId(autoCodeId);
		autoCodeMaxValueService.deleteSysAutoCodeMaxValueByAutoCodeId(autoCodeId);
		autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeByAutoCodeId(autoCodeId);
	}

	/**
	 * 删除在编码规则下面該自增码下面的所有编码值
	 * 
	 */
	public void deleteAutoCodeValueByAutoIncreaseCode(String autoCodeId, String autoCode, String autoIncreaseCode) throws Exception {
		// Same code-over-id resolution as above, but limited to one auto-increase key. Ids are
		// collected so each store is cleared with a single list delete.
		List<String> codeValueIds = new ArrayList<String>();
		List<String> jumpValueIds = new ArrayList<String>();
		
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);

			if (sysAutoCode == null) {
				return;
			} else {
				autoCodeId = sysAutoCode.getId();
			}
		}

		List<SysAutoCodeValue> sysAutoCodeValueList = autoCodeValueService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);
		
		if(sysAutoCodeValueList != null && sysAutoCodeValueList.size() > 0){
			for(SysAutoCodeValue codeValue : sysAutoCodeValueList){
				codeValueIds.add(codeValue.getId());
			}
			autoCodeValueService.deleteSysAutoCodeValueList(codeValueIds);
		}
		
		SysAutoCodeMaxValue sysAutoCodeMaxValue = autoCodeMaxValueService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);
		
		if(sysAutoCodeMaxValue != null){
			autoCodeMaxValueService.deleteSysAutoCodeMaxValueById(sysAutoCodeMaxValue.getId());
		}
		
		List<SysAutoCodeJumpCode> sysAutoCodeJumpCode = autoCodeJumpCodeService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);
		
		if(sysAutoCodeJumpCode != null && sysAutoCodeJumpCode.size() > 0){
			for(SysAutoCodeJumpCode jumpCode : sysAutoCodeJumpCode){
				jumpValueIds.add(jumpCode.getId());
			}
			autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeList(jumpValueIds);
		}
	}

	/**
	 * 删除编码值
	 * 
	 */
	public void deleteAutoCodeValueByAutoCodeValue(String autoCodeId, String autoCode, String autoCodeValue,String appId) throws Exception {
		// Deletes one issued value and repairs its key's counter. If it was the key's only value,
		// the max record and all jump codes for the key are removed as well, so the next issue
		// starts afresh.
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);

			if (sysAutoCode == null) {
				return;
			} else {
				autoCodeId = sysAutoCode.getId();
			}
		}

		SysAutoCodeValue sysAutoCodeValue = autoCodeValueService.queryByAutoCodeIdAndAutoCodeValue(autoCodeId, autoCodeValue);
		
		if(sysAutoCodeValue != null){
			List<SysAutoCodeValue> sysAutoCodeValueList = autoCodeValueService
					.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, sysAutoCodeValue.getAutoIncreaseCode());
			SysAutoCodeMaxValue codeMaxValue = autoCodeMaxValueService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId,
					sysAutoCodeValue.getAutoIncreaseCode());
			
			if(sysAutoCodeValueList.size() == 1){
				this.autoCodeValueService.deleteSysAutoCodeValueById(sysAutoCodeValue.getId());
				this.autoCodeMaxValueService.deleteSysAutoCodeMaxValueById(codeMaxValue.getId());
				List<String> jumpValueIds = new ArrayList<String>();
				
				List<SysAutoCodeJumpCode> sysAutoCodeJumpCode = autoCodeJumpCodeService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, sysAutoCodeValue.getAutoIncreaseCode());
				
				if(sysAutoCodeJumpCode != null && sysAutoCodeJumpCode.size() > 0){
					for(SysAutoCodeJumpCode jumpCode : sysAutoCodeJumpCode){
						jumpValueIds.add(jumpCode.getId());
					}
					autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeList(jumpValueIds);
				}
			}
			else{
				// The jump list is read before the value row is deleted; it is used only if the
				// max rewinds.
				List<SysAutoCodeJumpCode> codeJumpCodeList = autoCodeJumpCodeService
						.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, sysAutoCodeValue.getAutoIncreaseCode());
				this.autoCodeValueService.deleteSysAutoCodeValueById(sysAutoCodeValue.getId());
				Long maxSerialNum = codeMaxValue.getMaxIncreaseValue();
				Long currentSerialNum = sysAutoCodeValue.getAutoIncreaseValue();
				
				// A number below the max is recorded as a jump code so it can be issued again.
				if(maxSerialNum.compareTo(currentSerialNum) > 0)
				{
					SysAutoCodeJumpCode jumpCode = new SysAutoCodeJumpCode();
					jumpCode.setAutoCode(sysAutoCodeValue.getAutoIncreaseCode());
					jumpCode.setJumpCodeValue(sysAutoCodeValue.getAutoIncreaseValue());
					jumpCode.setSysAutoCodeId(sysAutoCodeValue.getSysAutoCodeId());
					jumpCode.setSysApplicationId(appId);
					jumpCode.setOrgIdentity(sysAutoCodeValue.getOrgIdentity());

					autoCodeJumpCodeService.insertSysAutoCodeJumpCode(jumpCode);
				}
				else{
					// The deleted value was the max. The list's second-to-last entry is taken as
					// the previous highest, so the result depends on the order the value service
					// returns. Example: values 3, 7, 9 with 9 deleted set the max to 7, and any
					// jump code above 7, such as 8, is deleted.
					SysAutoCodeValue lastSecondMax =  sysAutoCodeValueList.get(sysAutoCodeValueList.size() - 2);
					Long lastSecondMaxSerialNum = lastSecondMax.getAutoIncreaseValue();
					codeMaxValue.setMaxIncreaseValue(lastSecondMaxSerialNum);
					
					int count = autoCodeMaxValueService.updateSysAutoCodeMaxValueSensitive(codeMaxValue);
					if(count == 0){
						throw new DaoException("数据失效，请重新更新");
					}
					
					if(codeJumpCodeList != null && codeJumpCodeList.size() > 0){
						for(SysAutoCodeJumpCode jump : codeJumpCodeList){
							if(jump.getJumpCodeValue().compareTo(lastSecondMaxSerialNum) > 0){
								autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeById(jump.getId());
							}
						}
					}
				}
			}
			
		}
	}

	/**
	 * 根据业务Id搜索编码值，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public List<SysAutoCodeValue> searchAutoCodeValueByBusinessId(String businessId) throws Exception {
		return autoCodeValueService.queryByBusinessId(businessId);
	}

	/**
	 * 根据编码规则Id和业务Id搜索编码值，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public List<SysAutoCodeValue> searchAutoCodeValueByAutoCodeIdAndBusinessId(String autoCodeId, String autoCode, String businessId) throws Exception {
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);

			if (sysAutoCode == null) {
				return null;
			} else {
				autoCodeId = sysAutoCode.getId();
			}
		}

		return autoCodeValueService.queryByAutoCodeIdAndBusinessId(autoCodeId, businessId);
	}

	/**
	 * 根据业务Id删除编码值，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public void deleteAutoCodeValueByBusinessId(String businessId,String appId) throws Exception {
		// Each value is deleted through the Spring bean so the per-value counter repair runs for
		// every row; the stored code string is passed as the value.
		List<SysAutoCodeValue> codeValueList = autoCodeValueService.queryByBusinessId(businessId);
		
		for(SysAutoCodeValue codeValue : codeValueList){
			SpringFactory.getBean(this.getClass())
			   .deleteAutoCodeValueByAutoCodeValue(codeValue.getSysAutoCodeId(), null,codeValue.getAutoCode(),appId);
		}
	}

	/**
	 * 根据编码规则Id和业务Id删除编码值，参照：SysAutoCodeManageService接口定义
	 *
	 */
	@Override
	public void deleteAutoCodeValueByAutoCodeIdAndBusinessId(String autoCodeId, String autoCode, String businessId,String appId) throws Exception {
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);

			if (sysAutoCode == null) {
				return;
			} else {
				autoCodeId = sysAutoCode.getId();
			}
		}

		// Same as above but limited to one rule, resolved code-over-id first.
		List<SysAutoCodeValue> codeValueList = autoCodeValueService.queryByAutoCodeIdAndBusinessId(autoCodeId, businessId);
		
		for(SysAutoCodeValue codeValue : codeValueList){
			SpringFactory.getBean(this.getClass())
			   .deleteAutoCodeValueByAutoCodeValue(codeValue.getSysAutoCodeId(), null,codeValue.getAutoCode(),appId);
		}
	}

	/**
	 * 根据编码规则Id和编码值删除编码值，参照：SysAutoCodeManageService接口定义
	 *
	 */
	@Override
	public void deleteAutoCodeValueByAutoCodeIdAndAutoCodeValue(String autoCodeId, String autoCode, String autoCodeValue,String appId) throws Exception {
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);

			if (sysAutoCode == null) {
				return;
			} else {
				autoCodeId = sysAutoCode.getId();
			}
		}

		// The row is looked up first, and only its stored code string is then passed to the
		// counter-aware delete.
		SysAutoCodeValue sysAutoCodeValue = autoCodeValueService.searchSysAutoCodeValueByAutoCodeIdAndAutoCodeValue(autoCodeId, autoCodeValue);

		if(sysAutoCodeValue != null){
			SpringFactory.getBean(this.getClass())
			   .deleteAutoCodeValueByAutoCodeValue(autoCodeId, null, sysAutoCodeValue.getAutoCode(),appId);
		}
	}

	/**
	 * 查询编码规则的最大流水号或者跳码
	 * 
	 */
	@Override
	public String searchSerialNum(String autoCodeId, String autoCode, String autoIncreaseCode, String serialNumLength, String autoIncreaseFlag)
			throws Exception {
		// Previews the next serial for a given key without writing anything. It offers a jump code
		// first, then max+1 capped at the width's limit, then the start number.
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);
			if (sysAutoCode == null) {
				return null;
			} else {
				autoCodeId = sysAutoCode.getId();
			}
		}

		List<SysAutoCodeSegment> segmentList = this.searchSysAutoCodeSegment(autoCodeId, autoCode);
		Long startNum = 1l;

		// The start number comes from the first serial segment that has a "width,start" value;
		// otherwise it stays 1.
		if (segmentList != null) {
			for (SysAutoCodeSegment segment : segmentList) {
				if (SegmentType.SERIAL_CODE.getValue().equals(segment.getSegmentType())) {
					if (segment.getSegmentValue().contains(",")) {
						String segmentValue = segment.getSegmentValue();
						String[] values = segmentValue.split(",");
						startNum = Long.valueOf(values[1]);
						break;
					}
				}
			}
		}

		SysAutoCodeMaxValue maxValue = autoCodeMaxValueService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);
		List<SysAutoCodeJumpCode> codeJumpCodeList = autoCodeJumpCodeService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId,
				autoIncreaseCode);
		Long newSerialNum;

		if (codeJumpCodeList != null && codeJumpCodeList.size() > 0) {
			newSerialNum = codeJumpCodeList.get(0).getJumpCodeValue();
		} else if (maxValue != null) {
			Long maxValeu = maxValue.getMaxIncreaseValue();
			newSerialNum = maxValeu + 1;

			// Trace: width 3 and max 999 give 1000, which is above 999, so 999 is offered again.
			if (isBiggerThenMaxSerialNum(Integer.parseInt(serialNumLength), newSerialNum)) {
				newSerialNum = maxValeu;
			}
		} else {
			newSerialNum = startNum;
		}

		String result = "";

		if (AutoIncrease.YES.getValue().equals(autoIncreaseFlag)) {
			result = SysCodingUtils.formatSerialNumber(new BigDecimal(serialNumLength), new BigDecimal(newSerialNum));
		} else {
			result = newSerialNum.toString();
		}

		return result;
	}

	/**
	 * 判断字典类型是否存在或者是否有可用的字典项
	 *
	 */
	@Override
	public Boolean isExistsLooukupCode(String looukupCode,String appId) throws Exception {
		// True only when the lookup type has at least one entry for appId.
		Collection<SysLookupSimpleVo> voList =  sysLookupAPI.getLookUpListByTypeByAppId(looukupCode,appId);
		
		if(voList != null && voList.size() > 0){
			return true;
		}else{
			return false;
		}
	}

	/**
	 * 判断自定义函数表达式是否有效，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public Boolean isValidFuncExp(String funcExp) throws Exception {
		// Valid only if the class loads, has a public no-argument constructor and the instance is
		// an AutoCodeFunction. Any exception, including a failed cast, gives false. The
		// constructor really runs during this check.
		try {
			Class<?> clazz = Class.forName(funcExp);
			Constructor<?> constructor = clazz.getConstructor();
			AutoCodeFunction function = (AutoCodeFunction) constructor.newInstance();
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * 判断自定义SQL表达式是否有效，参照：SysAutoCodeManageService接口定义
	 * 
	 */
	@Override
	public Boolean isValidSqlExp(String sqlExp) throws Exception {
		// The SQL is actually executed; any exception gives false, while an empty result still
		// gives true.
		try {
			String code = getCodeBySql(sqlExp);
		} catch (Exception e) {
			return false;
		}

		return true;
	}

	/**
	 * 根据编码值获取编码实体
	 * 
	 */
	@Override
	public SysAutoCodeValue searchSysAutoCodeByValue(String autoCode, String autoCodeValue) throws Exception {
		// Looks up only by code; a blank code returns null without querying.
		if (StringUtils.isNotBlank(autoCode)) {
			SysAutoCode sysAutoCode = autoCodeService.queryByCode(autoCode);
			if (sysAutoCode == null) {
				return null;
			} else {
				return autoCodeValueService.searchSysAutoCodeValueByAutoCodeIdAndAutoCodeValue(sysAutoCode.getId(), autoCodeValue);
			}
		}
		return null;
	}

	/**
	 * 获取通过SQL得到的码值
	 * 
	 */
	private String getCodeBySql(String sqlExpression) {
		// Returns the first row's value: a String as is, the first column of an Object[] row, or
		// toString of any other object. An empty result or a null first row gives "".
		String code = "";
		List<?> list = hibernateDao.findBySQL(sqlExpression);

		if (!list.isEmpty()) {
			if (list.get(0) instanceof String) {
				code = list.get(0).toString();
			} else if (list.get(0) instanceof Object[]) {
				Object[] obj = (Object[]) list.get(0);
				code = obj[0].toString();
			} else if (list.get(0) instanceof Object) {
				Object obj = list.get(0);
				code = obj.toString();
			}
		}
		return code;
	}

	/**
	 * 生成编码样式
	 * 
	 */
	@SuppressWarnings("unchecked")
	private String generateAutoCodeStyle(List<SysAutoCodeSegment> segmentList,String appId) throws Exception {
		// Runs the preview with a null businessId and concatenates the shown values. For example
		// fixed "AB" followed by serial "0001" gives "AB0001". Classification segments add their
		// first lookup name, while input and REST segments are skipped. Function and SQL segments
		// are evaluated during this call.
		String style = "";
		List<HashMap<String, String>> autoCodeDataList = generateAutoCodeData(segmentList,null,appId);

		for (HashMap<String, String> map : autoCodeDataList) {
			String segmentType = map.get("segmentType");
			String codeValue = map.get("codeValue");

			// codeValue is null when the lookup type has no entries, and the segment then adds
			// nothing.
			if (SegmentType.CLASSIF_CODE.getValue().equals(segmentType) && codeValue != null) {  // 字典分类，空字典无码值
				List<HashMap<String, String>> lookUpList = JsonHelper.getInstance().readValue(codeValue,
						new TypeReference<List<HashMap<String, String>>>() {
						});

				style = style + lookUpList.get(0).get("name");
			} else if (SegmentType.SERIAL_CODE.getValue().equals(segmentType)  // 流水号  
					|| SegmentType.DATE_CODE.getValue().equals(segmentType)  // 时间
					|| SegmentType.FIXED_CODE.getValue().equals(segmentType) // 固定量
					|| SegmentType.FUNC_CODE.getValue().equals(segmentType)  // 函数
					|| SegmentType.SQL_CODE.getValue().equals(segmentType)) {  // SQL
				style = style + codeValue;
			}
		}

		return style;
	}

	/**
	 * 判断是否超过最大的流水号
	 * 
	 */
	public boolean isBiggerThenMaxSerialNum(int length, Long newSerial) {
		// Builds a string of length nines, so length 4 gives 9999. Length 0 leaves an empty string
		// that Long.valueOf rejects, and more than 18 nines overflows a long, so length must be 1
		// to 18.
		String maxSerialStr = "";
		for (int i = 0; i < length; i++) {
			maxSerialStr = maxSerialStr + "9";
		}
		if (newSerial.compareTo(Long.valueOf(maxSerialStr)) > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Paging queries are passed straight to the rule service; the style of this method matches the
	 * two variants below.
	 */
	@Override
	public QueryRespBean<SysAutoCode> searchSysAutoCodeByPage(QueryReqBean<SysAutoCode> queryReqBean, String orgIdentity, String oderby)
			throws Exception {
		return autoCodeService.searchSysAutoCodeByPage(queryReqBean, orgIdentity, oderby);
	}

	@Override
	public QueryRespBean<SysAutoCode> searchSysAutoCodeByPageOr(QueryReqBean<SysAutoCode> queryReqBean, String orgIdentity, String oderby)
			throws Exception {
		QueryRespBean<SysAutoCode> result = autoCodeService.searchSysAutoCodeByPageOr(queryReqBean, orgIdentity, oderby);
		return result;
	}

	@Override
	public QueryRespBean<SysAutoCode> searchSysAutoCodeByPageOrForWa(QueryReqBean<SysAutoCode> queryReqBean,
			String orgIdentity, String oderby, String tableName, String colName) throws Exception {
		QueryRespBean<SysAutoCode> result = autoCodeService.searchSysAutoCodeByPageOrForWa(queryReqBean, orgIdentity, oderby, tableName, colName);
		return result;
	}

	@Override
	public List<SysAutoCode> searchSysAutoCode(QueryReqBean<SysAutoCode> queryReqBean) throws Exception {
		return autoCodeService.searchSysAutoCode(queryReqBean);
	}

	public SysAutoCode searchSysAutoCodeByAutoCodeId(String autoCodeId) throws Exception {
		return searchSysAutoCode(autoCodeId, null);
	}

	public SysAutoCode searchSysAutoCodeByAutoCode(String autoCode) throws Exception {
		return searchSysAutoCode(null, autoCode);
	}

	/**
	 * The id wins when it is not blank; otherwise the code is used, even if it is blank too.
	 */
	public SysAutoCode searchSysAutoCode(String autoCodeId, String autoCode) throws Exception {
		if (StringUtils.isNotBlank(autoCodeId)) {
			return autoCodeService.queryByPrimaryKey(autoCodeId);
		} else {
			return autoCodeService.queryByCode(autoCode);
		}
	}

	@Override
	public SysAutoCode querySysAutoCodeByPrimaryKey(String id) throws Exception {
		return autoCodeService.queryByPrimaryKey(id);
	}

	/**
	 * The style is computed from the preview before the rule is inserted. Each segment then takes
	 * the new id, the rule's application id and org identity. The return value is the number of
	 * segments given, not the number of rows written.
	 */
	@Override
	public int insertCascade(SysAutoCode code, List<SysAutoCodeSegment> segmentList,String appId) throws Exception {
		String style = generateAutoCodeStyle(segmentList,appId);
		code.setStyle(style);  // 编码样式的生成
		String id = autoCodeService.insertSysAutoCode(code);

		if (segmentList.size() > 0) {
			for (SysAutoCodeSegment segment : segmentList) {
				segment.setSysAutoCodeId(id);
				segment.setSysApplicationId(code.getSysApplicationId());
				segment.setOrgIdentity(code.getOrgIdentity());

				this.autoCodeSegmentService.insertSysAutoCodeSegment(segment);
			}
		}

		return segmentList.size();
	}

	@Override
	public int updateSysAutoCode(SysAutoCode code) throws Exception {
		return autoCodeService.updateSysAutoCodeSensitive(code);
	}

	@Override
	public int updateSysAutoCodeSensitiveCascade(SysAutoCode code, List<SysAutoCodeSegment> segmentList, String appId) throws Exception {
		// Segments are compared by id. Stored segments missing from the new list are deleted, new
		// segments with no matching id (null ids included) are inserted, and the rest are updated.
		// An empty list leaves the stored segments untouched, but the style is still rebuilt from
		// that empty list, giving "".
		if (segmentList.size() > 0) {
			List<SysAutoCodeSegment> savedEntityList = this.autoCodeSegmentService.queryByAutoCodeId(code.getId());
			
			for (SysAutoCodeSegment savedEntity : savedEntityList) {
				boolean existsFlag = false;
				for (SysAutoCodeSegment segment : segmentList) {
					if (savedEntity.getId().equals(segment.getId())) {
						existsFlag = true;
						break;
					}
				}
				
				if (!existsFlag) {
					autoCodeSegmentService.deleteSysAutoCodeSegmentById(savedEntity.getId());
				}
			}

			for (SysAutoCodeSegment segment : segmentList) {
				boolean existsFlag = false;
				for (SysAutoCodeSegment savedEntity : savedEntityList) {
					if (savedEntity.getId().equals(segment.getId())) {
						existsFlag = true;
						break;
					}
				}
				
				segment.setSysApplicationId(code.getSysApplicationId());
				segment.setOrgIdentity(code.getOrgIdentity());

				if (!existsFlag) {
					segment.setSysAutoCodeId(code.getId());
					autoCodeSegmentService.insertSysAutoCodeSegment(segment);
				} else {
					autoCodeSegmentService.updateSysAutoCodeSegmentSensitive(segment);
				}
			}
		}

		String style = generateAutoCodeStyle(segmentList,appId);
		code.setStyle(style);
		return autoCodeService.updateSysAutoCodeSensitive(code);
	}

	@Override
	public int deleteCascade(String[] ids) throws Exception {
		// For each rule, segments, values, max records and jump codes are removed first. The
		// return value is the count from deleting the rules themselves.
		for (String id : ids) {
			autoCodeSegmentService.deleteSysAutoCodeSegmentByAutoCodeId(id);
			autoCodeValueService.deleteSysAutoCodeValueByAutoCodeId(id);
			autoCodeMaxValueService.deleteSysAutoCodeMaxValueByAutoCodeId(id);
			autoCodeJumpCodeService.deleteSysAutoCodeJumpCodeByAutoCodeId(id);
		}

		return autoCodeService.deleteSysAutoCodeByIds(ids);
	}

	@Override
	public List<SysAutoCodeSegment> searchSysAutoCodeSegment(QueryReqBean<SysAutoCodeSegment> queryReqBean) throws Exception {
		// Classification segments have segmentCode set to the zh_CN name of their lookup type and
		// lookupCodeTypeId set to its id. The first matching type is used, so the type must exist.
		List<SysAutoCodeSegment> dataList = autoCodeSegmentService.searchSysAutoCodeSegment(queryReqBean);
		//字典分类段显示为字典类型的名称
		for(SysAutoCodeSegment segement : dataList){
			if(SegmentType.CLASSIF_CODE.getValue().equals(segement.getSegmentType())){
				QueryReqBean<LookupTypeDTO> typeBean = new QueryReqBean();
				LookupTypeDTO lookupType = new LookupTypeDTO();
				lookupType.setLookupType(segement.getSegmentValue());
				lookupType.setSysLanguageCode("zh_CN");
				typeBean.setSearchParams(lookupType);
				
				List<LookupTypeDTO> lookupTypeList = lookupTypeService.searchSysLookupType(typeBean);
		        LookupTypeTlDTO lookupTypeTl = LookupTypeTlDao.findSysLookupTypeTlByTypeIdAndLang(
						lookupTypeList.get(0).getId(), "zh_CN");
		        segement.setSegmentCode(lookupTypeTl.getLookupTypeName());
		        segement.setLookupCodeTypeId(lookupTypeList.get(0).getId());
			}
		}
		return dataList;
	}

	@Override
	public List<SysAutoCodeSegment> searchSysAutoCodeSegment(String autoCodeId, String autoCode) throws Exception {
		// The id wins when it is not blank; otherwise segments are found by rule code.
		if (StringUtils.isNotBlank(autoCodeId)) {
			return autoCodeSegmentService.queryByAutoCodeId(autoCodeId);
		} else {
			return autoCodeSegmentService.queryByAutoCode(autoCode);
		}
	}

	@Override
	public Map<String, String> searchSysAutoCodeAndNameByOrg(String orgIndentity) throws Exception {
		// Maps each rule code to its name for one org; if a code repeats, the later row wins.
		QueryReqBean<SysAutoCode> queryReqBean = new QueryReqBean();
		SysAutoCode autoCode = new SysAutoCode();
		autoCode.setOrgIdentity(orgIndentity);
		queryReqBean.setSearchParams(autoCode);

		List<SysAutoCode> list = autoCodeService.searchSysAutoCode(queryReqBean);
		Map<String, String> map = new HashMap<String, String>();

		for (SysAutoCode code : list) {
			map.put(code.getCode(), code.getName());
		}

		return map;
	}

	// 辅助方法
	public SysAutoCodeValue searchSysAutoCodeValue(String autoCodeId, String autoCode, String autoCodeValue) throws Exception {
		// Same id-over-code choice as the other lookup helpers.
		if (StringUtils.isNotBlank(autoCodeId)) {
			return autoCodeValueService.queryByAutoCodeIdAndAutoCodeValue(autoCodeId, autoCodeValue);
		} else {
			return autoCodeValueService.queryByAutoCodeAndAutoCodeValue(autoCode, autoCodeValue);
		}
	}

	/**
	 * Used by isBiggerThenjumpCodeMaxCount, which may have only a code rather than an id.
	 */
	public SysAutoCodeMaxValue searchSysAutoCodeMaxValue(String autoCodeId, String autoCode, String autoIncreaseCode) throws Exception {
		if (StringUtils.isNotBlank(autoCodeId)) {
			return autoCodeMaxValueService.queryByAutoCodeIdAndAutoIncreaseCode(autoCodeId, autoIncreaseCode);
		} else {
			return autoCodeMaxValueService.queryByAutoCodeAndAutoIncreaseCode(autoCode, autoIncreaseCode);
		}
	}

	//判断rest服务名称是否已配置
	@Override
	public Boolean isValidRestNameExp(String restNameExp) throws Exception {
		// True only when a non-empty host is configured under that service name.
		String url = RestClientConfig.getRestHost(restNameExp);
		if(StringUtils.isNotEmpty(url)){
			return true;
		}
		else{
			return false;
		}
	}
	@Override
	public Boolean isValidRestUrlExp(Map<String, String> restExp,String businessId) throws Exception {
		// The map must hold restNameExp (the service name) and restUrlExp (the path). businessId
		// is posted as the body, and only a return code of exactly "200" counts as valid.
		String url = RestClientConfig.getRestHost(restExp.get("restNameExp")) + restExp.get("restUrlExp");
        ResponseMsg<String> responseMsg = RestClient.doPost(url, businessId, new GenericType<ResponseMsg<String>>(){ });
        if(responseMsg.getRetCode().equals("200")){
        	LOGGER.debug("调用rest服务成功：" + url);
        	return true;
        }
        else{
        	LOGGER.info("编码预览调用rest服务出错：:" + url+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        	return false;
        }
	}
	/**
	 * The segment value is "serviceName,path". A non-"200" reply gives "", so the code gets an
	 * empty segment instead of failing.
	 */
	private String getRestServices(String segmentValue,String businessId){
		String[] restServices = segmentValue.split(",");
		String url = RestClientConfig.getRestHost(restServices[0]) + restServices[1];
        ResponseMsg<String> responseMsg = RestClient.doPost(url, businessId, new GenericType<ResponseMsg<String>>(){ });
        if(responseMsg.getRetCode().equals("200")){
        	LOGGER.debug("调用rest服务成功：" + url);
        	return responseMsg.getResponseBody();
        }
        else{
        	LOGGER.info("编码预览调用rest服务出错：:" + url+","+responseMsg.getRetCode()+","+responseMsg.getErrorDesc());
        	return "";
        }
	}
}
