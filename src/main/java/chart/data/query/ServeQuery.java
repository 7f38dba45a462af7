package chart.data.query;

import java.util.List;

/**
 * 服务杠杆查询
 * 
 */
public interface ServeQuery {
  /**
   * 杠杆服务
   * 
   * @param hostIP 主机IP
   * @param port 端口
   * @param memberCode 用户名
   * @param appCode 密码
   * @param command 命令
   * @param param 参数
   * @return
   */
  public List query(String hostIP, String port, String memberCode, String appCode,String command,String param,String keyCD);
}
