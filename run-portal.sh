#!/usr/bin/env bash
# Builds the dashboard and runs its portlets in Apache Pluto 2.0.3 on Tomcat 7.0.109, all laid under target/ by Maven:
#   ./run-portal.sh [nuxeo-data.json]   (default stubs/nuxeo-data.json), then http://localhost:8080/pluto/portal/Dashboard
set -e
cd "$(dirname "$0")"
data=$(realpath "${1:-stubs/nuxeo-data.json}")
mvn -B -q package -DskipTests

tomcat=$PWD/target/apache-tomcat-7.0.109
get() { mvn -B -q dependency:copy -Dartifact="$1" -DoutputDirectory="$2" -Dmdep.stripVersion=true; }
if [ ! -d "$tomcat" ]; then
    get org.apache.tomcat:tomcat:7.0.109:tar.gz target
    tar xzf target/tomcat.tar.gz -C target
    rm -rf "$tomcat"/webapps/* "$tomcat"/lib/ecj-4.4.2.jar
    for artifact in org.apache.portals.pluto:pluto-container-api:2.0.3 org.apache.portals.pluto:pluto-container-driver-api:2.0.3 \
            org.apache.portals.pluto:pluto-taglib:2.0.3 org.apache.portals:portlet-api_2.0_spec:1.0 javax.ccpp:ccpp:1.0 org.eclipse.jdt:ecj:3.26.0; do
        get "$artifact" "$tomcat/lib"
    done
    get org.apache.portals.pluto:pluto-portal:2.0.3:war target
    sed -i 's#<Context>#<Context crossContext="true">#' "$tomcat/conf/context.xml"
    cat > "$tomcat/conf/tomcat-users.xml" <<'USERS'
<tomcat-users>
    <role rolename="pluto"/>
    <role rolename="admin"/>
    <user username="pluto" password="pluto" roles="pluto"/>
    <user username="admin" password="admin" roles="pluto,admin"/>
</tomcat-users>
USERS
fi

# The portal: Pluto with the page Dashboard, and the administrator flag of stubs/
cp stubs/target/stubs-1.0-SNAPSHOT.jar "$tomcat/lib/stubs.jar"
rm -rf "$tomcat/webapps/pluto" "$tomcat/webapps/dashboard" "$tomcat/work"
mkdir -p "$tomcat/webapps/pluto" "$tomcat/webapps/dashboard"
(cd "$tomcat/webapps/pluto" && jar xf "$OLDPWD/target/pluto-portal.war")
sed -i '0,/<filter-mapping>/s##<filter><filter-name>administrator</filter-name><filter-class>org.osivia.portal.core.AdministratorFilter</filter-class></filter>\
  <filter-mapping><filter-name>administrator</filter-name><url-pattern>/portal/*</url-pattern></filter-mapping>\n  <filter-mapping>#' \
    "$tomcat/webapps/pluto/WEB-INF/web.xml"
sed -i 's#</render-config>#<page name="Dashboard" uri="/WEB-INF/themes/pluto-default-theme.jsp">\
      <portlet context="/dashboard" name="my-workspaces"/><portlet context="/dashboard" name="workspaces"/><portlet context="/dashboard" name="my-tasks"/>\
    </page>\n  </render-config>#' "$tomcat/webapps/pluto/WEB-INF/pluto-portal-driver-config.xml"

# The portlets, each called by Pluto through a servlet of its own
(cd "$tomcat/webapps/dashboard" && jar xf "$OLDPWD/dashboard/target/dashboard.war")
for portlet in my-workspaces workspaces my-tasks; do
    sed -i "s#</web-app>#<servlet><servlet-name>$portlet</servlet-name>\
<servlet-class>org.apache.pluto.container.driver.PortletServlet</servlet-class>\
<init-param><param-name>portlet-name</param-name><param-value>$portlet</param-value></init-param><load-on-startup>1</load-on-startup></servlet>\
<servlet-mapping><servlet-name>$portlet</servlet-name><url-pattern>/PlutoInvoker/$portlet</url-pattern></servlet-mapping>\n</web-app>#" \
        "$tomcat/webapps/dashboard/WEB-INF/web.xml"
done

export CATALINA_OPTS="-Dnuxeo.data=$data -Dnuxeo.url=${NUXEO_URL:-http://localhost:8081/nuxeo}"
exec "$tomcat/bin/catalina.sh" run
