/*
 * Exercises the user client against one in-process UserStub. The stub starts before all tests on a
 * port chosen by the OS (port 0), which is read back from the bound address. All tests share the
 * stub and a static counter, so every newUser gets a fresh name, phone and email and no
 * registrations clash. Users from other tests stay in the stub, so dayFigures compares counts
 * taken before and after its own registrations.
 */
package com.cytalia.comm.user.client.service;

import static org.junit.Assert.*;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.cytalia.common.util.ActResult;
import com.cytalia.model.User;
import com.cytalia.stubs.UserStub;
import com.sun.net.httpserver.HttpServer;

public class UserServiceTest {
	private static HttpServer server;
	private static UserService service;
	private static int lastUser;

	@BeforeClass
	public static void startStub() throws Exception {
		server = UserStub.start(0);
		service = ServiceFactory.getService("http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@AfterClass
	public static void stopStub() {
		server.stop(0);
	}

	private static User newUser(String userIp) {
		User user = new User();
		user.setUserName("user" + ++lastUser);
		user.setUserPhone("1380000000" + lastUser);
		user.setUserEmail(lastUser + "@example.com");
		user.setUserIp(userIp);
		user.setUserCom("test");
		return user;
	}

	@SuppressWarnings("unchecked")
	private static User register(String userIp) {
		ActResult<User> result = service.insert(newUser(userIp));
		assertTrue(result.getMsg(), result.isSuccess());
		return result.getData();
	}

	@Test
	public void registerActivateLoginLogout() {
		User user = register("1.1.1.1");
		assertNotNull(user.getUserId());
		// Plain activation. Passing "1" as a third argument, as on the next line, makes data a
		// login ticket.
		assertTrue(service.active(user.getUserId(), "test").isSuccess());
		String ticket = service.active(user.getUserId(), "test", "1").getData();
		assertEquals(user.getUserName(), service.hasLogin(ticket).getData().getUserName());
		service.logout(ticket);
		assertFalse(service.hasLogin(ticket).isSuccess());
		assertFalse(service.active(9999L, "test").isSuccess());
	}

	@Test
	public void qrLoginNeedsScanAndTicket() {
		User user = register("1.1.1.1");
		String ticket = service.active(user.getUserId(), "test", "1").getData();
		// The ticket is valid but qr-1 is not scanned yet, so the login is refused. After the
		// scan, a bad ticket is still refused.
		assertFalse(service.qrLogin("qr-1", ticket, "web").isSuccess());
		service.scanQrForWebLogin("qr-1");
		assertFalse(service.qrLogin("qr-1", "bad-ticket", "web").isSuccess());
		ActResult<Long> result = service.qrLogin("qr-1", ticket, "web");
		assertEquals(user.getUserId(), result.getData());
	}

	@Test
	public void insertRefusesMissingSourceOrIp() {
		User noCom = newUser("1.1.1.1");
		noCom.setUserCom("");
		assertFalse(service.insert(noCom).isSuccess());
		// UserStub's save checks only that name, phone and email are unused, so nothing in the
		// stub refuses these two users.
		assertFalse(service.insert(newUser(null)).isSuccess());
	}

	@Test
	public void disableEnableDelete() {
		Long id = register("1.1.1.1").getUserId();
		assertEquals(0, service.disableUser(id, "test", 1L).getData().getEnabled());
		assertEquals(1, service.ableUser(id, "test", 1L).getData().getEnabled());
		// deleteUser only sets usable to 0; the next line shows the user can still be fetched by
		// id.
		assertEquals(0, service.deleteUser(id, "test", 1L).getData().getUsable());
		assertEquals(id, service.getUserById(id).getData().getUserId());
	}

	@Test
	public void phoneAndEmail() {
		User user = register("1.1.1.1");
		User other = register("1.1.1.1");
		assertFalse(service.updatePhone(other.getUserPhone(), user.getUserId(), "test").isSuccess());
		assertTrue(service.updatePhone("13911112222", user.getUserId(), "test").isSuccess());
		assertEquals(user.getUserId(), service.findByPhone("13911112222").getData().getUserId());
		assertTrue(service.updateEmail("new@example.com", user.getUserId(), "test").isSuccess());
		assertEquals(user.getUserId(), service.findByEmail("new@example.com").getData().getUserId());
		// The email the user registered with no longer finds anyone once updateEmail has replaced
		// it.
		assertFalse(service.findByEmail(user.getUserEmail()).isSuccess());
	}

	@Test
	public void passwords() {
		User user = register("1.1.1.1");
		assertEquals(false, service.isUpdatePwd(user.getUserId()).getData());
		// The cast assumes ServiceFactory.getService returned a UserServiceImpl; otherwise it
		// throws ClassCastException.
		assertTrue(((UserServiceImpl) service).updatePassword(user.getUserId(), "secret", "test").isSuccess());
		assertEquals(true, service.isUpdatePwd(user.getUserId()).getData());
		User reset = service.resetPassword(user.getUserId(), "test").getData();
		// resetPassword answers the user with a new password and clears the changed flag, so
		// isUpdatePwd reads false again.
		assertNotEquals("secret", reset.getPassword());
		assertEquals(false, service.isUpdatePwd(user.getUserId()).getData());
		assertTrue(service.getTmpCode(user.getUserName()).isSuccess());
		assertFalse(service.getTmpCode("nobody").isSuccess());
	}

	@Test
	public void dayFigures() {
		String today = LocalDate.now().toString();
		// The casts and the equality checks below need data to be a Long, which is what JsonUtil's
		// mapper gives for an untyped JSON integer.
		long registered = (Long) service.getDayRegisterNumber(today).getData();
		long active = (Long) service.getDayActiveNumber(today).getData();
		// One user is registered and activated and one is only registered, so today's register
		// count rises by 2 and the active count by 1.
		service.active(register("2.2.2.2").getUserId(), "test");
		register("2.2.2.2");
		assertEquals(registered + 2, service.getDayRegisterNumber(today).getData());
		assertEquals(active + 1, service.getDayActiveNumber(today).getData());
		assertTrue(service.getCityRegisterCnt(today).getData().containsAll(Arrays.asList("2.2.2.2:2")));
	}
}
