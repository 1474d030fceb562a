-- Makes src/main/assets/citydatabase.zxx (plain SQLite): sqlite3 src/main/assets/citydatabase.zxx < src/main/citydatabase.sql
-- The first ten rows are the hot cities; the other cities follow, each city once.
CREATE TABLE city(_id INTEGER PRIMARY KEY AUTOINCREMENT, cid TEXT, cName TEXT, pinyin TEXT, areaid TEXT, abcd TEXT, suoxie TEXT);
CREATE TEMP TABLE c(cid TEXT, cName TEXT, pinyin TEXT, areaid TEXT, abcd TEXT, suoxie TEXT, hot INTEGER);
INSERT INTO c VALUES
 ('0101','北京','beijing','53','B','bj',1), ('0201','上海','shanghai','321','S','sh',2),
 ('2001','广州','guangzhou','257','G','gz',3), ('2003','深圳','shenzhen','340','S','sz',4),
 ('0401','重庆','chongqing','132','C','cq',5), ('2301','成都','chengdu','75','C','cd',6),
 ('1201','杭州','hangzhou','179','H','hz',7), ('1101','南京','nanjing','315','N','nj',8),
 ('1701','武汉','wuhan','218','W','wh',9), ('2701','西安','xian','233','X','xa',10),
 ('0301','天津','tianjin','343','T','tj',0), ('1501','济南','jinan','288','J','jn',0),
 ('1502','青岛','qingdao','292','Q','qd',0), ('1301','合肥','hefei','127','H','hf',0),
 ('1801','长沙','changsha','158','C','cs',0), ('1401','福州','fuzhou','300','F','fz',0),
 ('1402','厦门','xiamen','194','X','xm',0), ('2501','昆明','kunming','104','K','km',0),
 ('0601','沈阳','shenyang','58','S','sy',0), ('0701','大连','dalian','167','D','dl',0),
 ('0801','哈尔滨','haerbin','48','H','heb',0), ('1601','郑州','zhengzhou','268','Z','zz',0),
 ('2101','南宁','nanning','261','N','nn',0), ('2201','海口','haikou','125','H','hk',0),
 ('2202','三亚','sanya','121','S','sy',0), ('1001','苏州','suzhou','224','S','sz',0),
 ('2601','拉萨','lasa','100','L','ls',0), ('2901','兰州','lanzhou','36','L','lz',0),
 ('3101','乌鲁木齐','wulumuqi','92','W','wlmq',0), ('0901','呼和浩特','huhehaote','321','H','hhht',0),
 ('1901','贵阳','guiyang','146','G','gy',0), ('1302','芜湖','wuhu','129','W','wh',0),
 ('2801','银川','yinchuan','360','Y','yc',0), ('3001','西宁','xining','66','X','xn',0),
 ('1202','宁波','ningbo','180','N','nb',0), ('0501','石家庄','shijiazhuang','150','S','sjz',0),
 ('1102','无锡','wuxi','317','W','wx',0), ('1203','温州','wenzhou','178','W','wz',0),
 ('0702','鞍山','anshan','320','A','as',0);
INSERT INTO city(cid,cName,pinyin,areaid,abcd,suoxie) SELECT cid,cName,pinyin,areaid,abcd,suoxie FROM c WHERE hot > 0 ORDER BY hot;
INSERT INTO city(cid,cName,pinyin,areaid,abcd,suoxie) SELECT cid,cName,pinyin,areaid,abcd,suoxie FROM c WHERE hot = 0 ORDER BY abcd, pinyin;
PRAGMA user_version = 2;
