package com.ralrito.logisticsinfo.entity;

/**车辆实体类
 * 
 *
 */
public class Vehicle {
		/**
		 * Every field is a string, including counts and distances, so callers must parse them
		 * before doing arithmetic.
		 */
		public String vehicleModel;//车型
		public String vehicleLength;//车长
		public String level;//星级
		public String highPraise;//好评度
		public String owner;//车主名
		public String tradingCount;//成交量
		public String vehicleLoc;//车辆当前地址
		public String vehicleDistance;//车辆距当前位置距离
		public String vehiclePhoto;//车辆图片
		public String certificate;//相关荣誉
		public String licenseNumber;//车牌号码
}
